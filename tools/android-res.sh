#!/usr/bin/env bash
# Android build step, run by exec-maven-plugin in generate-sources (after copy-dependencies has put
# every AAR of the resolved dependency tree into target/aars/):
#  1. unzips each AAR; its classes.jar (and libs/*.jar) go into target/classes, so the compilers
#     and Surefire all see them;
#  2. strips data-binding wrappers from the app's layouts (tools/StripDataBinding.java);
#  3. links app res + all AAR res with aapt v1 against Debian's framework-res.apk: R.java for the
#     app package and every AAR package with a non-empty R.txt, BuildConfig (both into
#     target/generated-sources/r) and resources.ap_.
set -euo pipefail
shopt -s nullglob
BASEDIR=$1 PKG=$2
T=$BASEDIR/target
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
X=$T/aars/x
GEN=$T/generated-sources/r
rm -rf "$T/app-res" "$T/r-gen"
mkdir -p "$T/classes" "$GEN" "$T/r-gen" "$T/r-last"

java "$BASEDIR/tools/StripDataBinding.java" "$BASEDIR/src/main/res" "$T/app-res"

# the AARs are unpacked (and their classes put into target/classes) once per set of AARs
sig=$(ls -l "$T"/aars/*.aar | md5sum)
if [ "$(cat "$X/.sig" 2>/dev/null)" != "$sig" ] || [ ! -f "$T/classes/.aars" ]; then
  rm -rf "$X"; mkdir -p "$X"
  for aar in "$T"/aars/*.aar; do
    d=$X/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d "$T/classes" -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*'
    done
  done
  # aapt v1 cannot read two aapt2-era constructs found in AAR res/values:
  #   <id name="x"/>  -> <item type="id" name="x"/>
  #   <attr format="dimension" name="android:translationX"/> (re-declaring a framework attr's format) -> drop format
  find "$X" -path '*/res/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e '/name="android:/ s/ format="[^"]*"//' {} +
  # aapt v1 also rejects forward references to ids declared later in a layout (@id/x before @+id/x);
  # "@+id/" declares the id wherever it is used, so rewrite references in layouts.
  find "$X" -path '*/res*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
  echo "$sig" > "$X/.sig"; touch "$T/classes/.aars"
fi
find "$T/app-res" -path '*/res*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +

res=(-S "$T/app-res"); pkgs=()
for d in "$X"/*/; do
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx "$PKG" | paste -sd: -)

# android:lStar (API 31) is used by androidx.core >= 1.7.0: add it in a tiny extra "android" package
aapt package -f -x -M "$BASEDIR/tools/framework-extra/AndroidManifest.xml" -S "$BASEDIR/tools/framework-extra/res" \
  -F "$T/framework-extra.apk" 2>/dev/null

aapt package -f -m --auto-add-overlay \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -I "$FW" -I "$T/framework-extra.apk" \
  "${res[@]}" \
  -J "$T/r-gen" \
  --extra-packages "$extra" \
  -F "$T/resources.ap_" 2>&1 | { grep -v 'ResourceType W' || true; }

# the previous R files, and their times, stay where their content is the same
(cd "$T/r-gen" && find . -name '*.java') | while read -r r; do
  if ! cmp -s "$T/r-gen/$r" "$T/r-last/$r"; then mkdir -p "$(dirname "$T/r-last/$r")"; cp "$T/r-gen/$r" "$T/r-last/$r"; fi
done
B=$T/r-last/${PKG//.//}/BuildConfig.java
[ -f "$B" ] || cat > "$B" <<EOF
package $PKG;

public final class BuildConfig {
  public static final String APPLICATION_ID = "$PKG";
}
EOF
cp -rp "$T/r-last/." "$GEN/"
