// Stand-in for the ad SDK's mediation manager type; the stand-in ad has none.
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationBaseManager {
    MediationAdEcpmInfo getShowEcpm();

    void destroy();
}
