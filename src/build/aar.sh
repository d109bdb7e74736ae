#!/bin/bash
# Makes the AAR dependencies usable without Gradle or the Android SDK (run by maven-antrun at generate-sources):
#  - every AAR (target/aars.txt, written by dependency:build-classpath) is unzipped to target/aar/<name>/;
#    pre-AndroidX ones (android.support.* and no androidx.*) are jetified first (src/build/Jetify.java)
#  - their classes.jar and libs/*.jar are unzipped into target/classes: on the compile and the test class path
#  - app res + all AAR res -> one aapt run -> target/app.ap_ (Robolectric's android_resource_apk) and an R.java
#    per library package (--extra-packages), compiled into target/classes. aapt's R for the app package is
#    deleted: src/main/java/com/zenrirex/catlight/R.java is the app's R (ids pinned by res/values/public.xml).
set -euo pipefail
shopt -s nullglob
cd "$(dirname "$0")/../.."
T=target APP_PKG=com.zenrirex.catlight
FW=/usr/share/android-framework-res/framework-res.apk   # Debian's android-framework-res (API 29)
AA=$(ls "$M2_REPO"/org/robolectric/android-all/15-robolectric-14663667-2/*.jar | head -1)

# Library res are written for aapt2; rewrite the aapt2-only forms that aapt (1) rejects.
aapt2_to_aapt1() {
  local v=("$1"/values*/*.xml) l=("$1"/layout*/*.xml)
  if [ ${#v[@]} -gt 0 ]; then
    sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' "${v[@]}"
    sed -i -E 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' "${v[@]}"
    sed -i -E 's#<dimen name="([^"]*)">([-0-9.]+%p?)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' "${v[@]}"
    local m; m=$(sed -n -E 's#.*<macro name="([^"]*)">([^<]*)</macro>.*#s|@macro/\1"|\2"|g; s|@macro/\1<|\2<|g#p' "${v[@]}")
    if [ -n "$m" ]; then grep -rl '@macro/' "$1" | xargs -r sed -i -E "$m"; sed -i '/<macro name=/d' "${v[@]}"; fi
  fi
  if [ ${#l[@]} -gt 0 ]; then sed -i 's#"@id/#"@+id/#g' "${l[@]}"; fi
}

rm -rf $T/aar $T/r-src $T/app.ap_ $T/android-stub && mkdir -p $T/aar $T/r-src $T/classes $T/android-stub/res/values
RES=() PKGS=()
for aar in $(tr ':' ' ' < $T/aars.txt); do
  case $aar in *.aar) ;; *) continue ;; esac
  d=$T/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  if [ -f "$d/classes.jar" ] && grep -qa 'android/support/' <(unzip -p "$d/classes.jar") \
     && ! grep -qa 'androidx/' <(unzip -p "$d/classes.jar"); then
    java -cp "$JETIFIER_CP" src/build/Jetify.java "$aar" "$d.jetified.aar"
    rm -rf "$d" && unzip -qo "$d.jetified.aar" -d "$d"
  fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d $T/classes; fi; done
  if [ -d "$d/res" ]; then aapt2_to_aapt1 "$d/res"; RES+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done

# Framework symbols newer than API 29 that the libraries use (android:lStar, @android:color/system_*), with
# their real ids from android.R in android-all, built as a second -I package "android" (0x01).
S=$T/android-stub
aapt dump resources $FW 2>/dev/null | sed -n -E 's/.*spec resource 0x[0-9a-f]+ android:([a-z]+\/[^:]*):.*/\1/p' | sort -u > $S/fw29.txt
for t in attr color; do javap -constants -cp "$AA" "android.R\$$t" | sed -n -E "s/.*public static final int ([A-Za-z0-9_]+) = (-?[0-9]+);/$t\/\1 \2/p"; done > $S/fw35.txt
{ echo '<resources>'
  { grep -rhoE '@android:color/[A-Za-z0-9_]+' --include=*.xml $T/aar | sed 's/@android://'
    grep -rhoE '(name="|\?|\s)android:(attr/)?[A-Za-z0-9_]+' --include=*.xml $T/aar | sed -E 's/.*android:(attr\/)?/attr\//'
  } | sort -u | comm -23 - $S/fw29.txt | while read -r s; do
    id=$(awk -v k="$s" '$1==k{printf "0x%08x",$2}' $S/fw35.txt); [ -n "$id" ] || continue
    t=${s%%/*} n=${s#*/}
    if [ "$t" = attr ]; then def="<attr name=\"$n\" format=\"float\"/>"; else def="<color name=\"$n\">#ff000000</color>"; fi
    echo "  <public type=\"$t\" name=\"$n\" id=\"$id\"/> $def"
  done
  echo '</resources>'; } > $S/res/values/public.xml
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > $S/AndroidManifest.xml
aapt package -f -x -M $S/AndroidManifest.xml -S $S/res -F $S/android-stub.apk

ASSETS=(); if [ -d src/main/assets ]; then ASSETS=(-A src/main/assets); fi
# the first -S wins over later ones (the app's res); --auto-add-overlay lets the later ones add resources
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" "${ASSETS[@]}" \
  -I $FW -I $S/android-stub.apk \
  --extra-packages "$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd:)" \
  -J $T/r-src -F $T/app.ap_ 2>&1 | { grep -v -e 'resource #01010647' -e 'resource 0x01010647' || true; }
rm $T/r-src/${APP_PKG//.//}/R.java
javac -nowarn -encoding UTF-8 -d $T/classes $(find $T/r-src -name R.java)
