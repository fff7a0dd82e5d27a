#!/usr/bin/env bash
# Prepares the Android parts of the Maven build (see README):
#  - unpacks the AARs that maven-dependency-plugin copied to target/aar/{main,test};
#  - puts their classes in target/classes (main) and target/test-classes (test), so they are on every class path;
#  - copies src/main/java, less the files listed in build/excluded.txt, to target/app-src (the compiled tree);
#  - runs Debian's aapt on src/main/res and the AARs' res: R.java for the app and each library, and the binary
#    resource apk that Robolectric reads (target/resources.ap_), with the test_config.properties that names it.
set -euo pipefail
T=$1
B=$(cd "$(dirname "$0")/.." && pwd)
FW=/usr/share/android-framework-res/framework-res.apk
X=$T/aar/x
mkdir -p "$X"

# 1. unpack the AARs again only when the set changes
for kind in main test; do
  sig=$(cd "$T/aar/$kind" && stat -c '%n %s' *.aar | sort | md5sum | cut -d' ' -f1)
  if [ "$(cat "$X/$kind.sig" 2>/dev/null)" != "$sig" ]; then
    rm -rf "$X/$kind" "$T/aar/classes-$kind"; mkdir -p "$X/$kind" "$T/aar/classes-$kind"
    for aar in "$T/aar/$kind"/*.aar; do
      n=$(basename "$aar" .aar)
      if [ "$kind" = test ] && [ -f "$T/aar/main/$n.aar" ]; then continue; fi
      d=$X/$kind/$n; mkdir -p "$d"
      unzip -q -o "$aar" 'classes.jar' 'libs/*.jar' 'res/*' 'AndroidManifest.xml' 'R.txt' -d "$d" 2>/dev/null || true
      for j in "$d/classes.jar" "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -q -o "$j" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' -d "$T/aar/classes-$kind" 2>/dev/null || true
      done
      # aapt v1 does not know the aapt2 shorthand <id name="x"/>
      if [ -d "$d/res" ]; then
        find "$d/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E 's#<id name="([^"]+)"\s*/>#<item name="\1" type="id"/>#g'
        # values-vNN above the framework apk's API level use attributes aapt can't find
        find "$d/res" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])' -exec rm -rf {} +
      fi
    done
    echo "$sig" > "$X/$kind.sig"
  fi
done

# 2. library classes on the class paths (rebuilt every time: stale outputs must not survive)
rm -rf "$T/classes" && mkdir -p "$T/classes" && cp -a "$T/aar/classes-main/." "$T/classes/"
mkdir -p "$T/test-classes" && cp -a "$T/aar/classes-test/." "$T/test-classes/"

# 3. the compiled source tree: src/main/java less build/excluded.txt
rm -rf "$T/app-src" && mkdir -p "$T/app-src"
(cd "$B/src/main/java" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##' | sort) > "$T/all-src.txt"
grep -v -e '^\s*#' -e '^\s*$' "$B/build/excluded.txt" | sed 's#^src/main/java/##' | sort -u > "$T/excluded.txt" || true
comm -23 "$T/all-src.txt" "$T/excluded.txt" > "$T/built-src.txt"
(cd "$B/src/main/java" && tar -cf - -T "$T/built-src.txt") | (cd "$T/app-src" && tar -xf -)

# 4. resources: drop <attr name="android:X"/> that the API-29 framework apk lacks (android:lStar …)
if [ ! -f "$X/fw-attrs.txt" ]; then
  aapt dump resources "$FW" | grep -oE 'android:attr/[A-Za-z0-9_]+' | sed 's#android:attr/##' | sort -u > "$X/fw-attrs.txt"
fi
RES=(); PKGS=(); SRES=(); SPKGS=()
for kind in main test; do
  for d in "$X/$kind"/*/; do
    p=$(grep -oE 'package="[^"]+"' "$d/AndroidManifest.xml" 2>/dev/null | head -1 | cut -d'"' -f2)
    # the old support library clashes with AndroidX on attribute formats: its resources go through aapt apart
    if [[ "$p" == android.support* || "$p" == android.arch* ]]; then
      [ -d "$d/res" ] && SRES+=(-S "$d/res")
      [ -s "$d/R.txt" ] && SPKGS+=("$p")
    else
      [ -d "$d/res" ] && RES+=(-S "$d/res")
      [ -s "$d/R.txt" ] && [ -n "$p" ] && PKGS+=("$p")
    fi
  done
done
grep -hoE 'styleable [A-Za-z0-9_]+_android_[A-Za-z0-9_]+' "$X"/*/*/R.txt 2>/dev/null | sed -E 's/.*_android_//' | sort -u > "$X/lib-android-attrs.txt" || true
comm -23 "$X/lib-android-attrs.txt" "$X/fw-attrs.txt" > "$X/missing-attrs.txt"
while read -r a; do
  [ -n "$a" ] && grep -rlE "<attr name=\"android:$a\"" "$X"/*/*/res 2>/dev/null | xargs -r sed -i -E "/<attr name=\"android:$a\"\s*\/>/d" || true
done < "$X/missing-attrs.txt"
APP_PKG=com.melvitix.fusing
EXTRA=$(printf '%s\n' "${PKGS[@]}" | grep -vx "$APP_PKG" | sort -u | paste -sd: -)
rm -rf "$T/generated-sources/aapt"; mkdir -p "$T/generated-sources/aapt"
ASSETS=(); [ -d "$B/src/main/assets" ] && ASSETS=(-A "$B/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$B/src/main/AndroidManifest.xml" -I "$FW" \
  -S "$B/src/main/res" "${RES[@]}" "${ASSETS[@]}" \
  -J "$T/generated-sources/aapt" --extra-packages "$EXTRA" \
  -F "$T/resources.ap_"
# R classes of the support library (ids of their own; the legacy Java screens read them)
if [ ${#SRES[@]} -gt 0 ]; then
  rm -rf "$T/aapt-support"; mkdir -p "$T/aapt-support"
  SX=$(printf '%s\n' "${SPKGS[@]}" | sort -u | paste -sd: -)
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android.support.v7.appcompat"/>' > "$T/aapt-support/AndroidManifest.xml"
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$T/aapt-support/AndroidManifest.xml" -I "$FW" "${SRES[@]}" -J "$T/aapt-support" --extra-packages "$SX" >/dev/null
  (cd "$T/aapt-support" && find . -name R.java -path './android/*' | while read -r f; do mkdir -p "$T/generated-sources/aapt/$(dirname "$f")"; cp "$f" "$T/generated-sources/aapt/$f"; done)
fi
# give the R.styleable fields of the dropped attributes the index the library bytecode reads
python3 "$B/build/rfix.py" "$T/generated-sources/aapt" "$X/missing-attrs.txt" "$X"

# 5. Robolectric reads these
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
P
