#!/usr/bin/env bash
# Prepares Android resources and AAR classes for a plain Maven build.
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin:build-classpath
# wrote target/android/aars-main.txt (runtime-scope AARs, Maven order) and aars-test.txt (test scope).
#  1. unzips every AAR into target/android/aars/<artifact>-<version>/
#  2. unzips classes.jar (+ libs/*.jar) of main AARs into target/classes, of test-only AARs
#     into target/test-classes (Maven never puts an .aar on a class path)
#  3. rewrites AAR resources that aapt v1 cannot read (aapt2-only syntax, API>29 qualifiers)
#  4. runs Debian's aapt (v1) once: app res first, then AAR res in Maven order;
#     R.java for the app and every library package (same ids) -> target/generated-sources/r
#  5. writes com/android/tools/test_config.properties for Robolectric
set -euo pipefail

BASE=${1:?basedir}
cd "$BASE"
T=target
A=$T/android
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=src/main/AndroidManifest.xml
RES=src/main/res
ASSETS=src/main/assets
GEN=$T/generated-sources/r
TCFG=$T/generated-test-resources/android

command -v "$AAPT" >/dev/null || { echo "android-res: '$AAPT' not found (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-res: $FRAMEWORK_RES missing (apt-get install android-framework-res)" >&2; exit 1; }

rm -rf "$A/aars" "$GEN" "$TCFG"
mkdir -p "$A/aars" "$GEN" "$TCFG/com/android/tools" "$T/classes" "$T/test-classes"
: > "$A/fixups.log"

unpack_classes() { # $1 = unpacked aar dir, $2 = destination class dir
  local j
  for j in "$1/classes.jar" "$1"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$2" -x 'META-INF/MANIFEST.MF'
  done
  return 0
}

normalize_res() { # $1 = res dir of one AAR
  local r=$1 d
  # aapt v1 only knows the framework of API 29: drop qualifier dirs for API 31+ (they reference
  # @android:color/system_* and other post-29 symbols). Robolectric then uses the default variants.
  for d in "$r"/*; do
    [ -d "$d" ] || continue
    if [[ "$(basename "$d")" =~ -v(3[0-9]|[4-9][0-9])(-|$) ]]; then
      echo "dropped $d" >> "$A/fixups.log"; rm -rf "$d"
    fi
  done
  # values: <id name=x/> (aapt2 syntax), format= on android: attrs inside styleables
  # ("Attribute android:translationX has already been defined"), fraction-valued <dimen>.
  find "$r" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<id name="([^"]+)"[[:space:]]*></id>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="android:([^"]+)"#<attr name="android:\1"#g' \
    -e 's#<attr name="android:([^"]+)" format="[^"]*"#<attr name="android:\1"#g' \
    -e 's#<dimen name="([^"]+)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
    {} +
  # layouts: forward references "@id/x" to ids declared later in the file -> "@+id/x"
  find "$r" -path '*/layout*' -name '*.xml' -exec sed -i -E -e 's#"@id/#"@+id/#g' {} +
  # (inline <aapt:attr> needs no rewrite: this aapt v1 extracts it, e.g. avd_show_password_1.xml)
}

pkg_of() { grep -o 'package="[^"]*"' "$1" | head -1 | cut -d'"' -f2; }

# aapt v1 predates the navigation resource type: the app's res goes in through a copy where the graphs
# of res/navigation are xml resources (@navigation/ -> @xml/); R gets a navigation class with their ids below.
APP_RES=$A/app-res
rm -rf "$APP_RES"; cp -r "$RES" "$APP_RES"
NAV_GRAPHS=()
if [ -d "$APP_RES/navigation" ]; then
  mkdir -p "$APP_RES/xml"
  for g in "$APP_RES"/navigation/*.xml; do NAV_GRAPHS+=("$(basename "$g" .xml)"); mv "$g" "$APP_RES/xml/"; done
  rmdir "$APP_RES/navigation"
  find "$APP_RES" -name '*.xml' -exec sed -i 's#@navigation/#@xml/#g' {} +
fi
# layouts: forward references "@id/x" to ids declared later in the file -> "@+id/x" (as for the AARs)
find "$APP_RES" -path '*/layout*' -name '*.xml' -exec sed -i -E -e 's#"@id/#"@+id/#g' {} +
S_ARGS=(-S "$APP_RES")
# the code's own R packages beside the app package (one resource set)
APP_R_PKGS=(com.belvovia.common com.belvovia.app_real app.ui com.bytedance.tools)
PKGS=()
declare -A MAIN_SEEN=()
IFS=':' read -r -a MAIN_AARS < "$A/aars-main.txt" || true
for f in "${MAIN_AARS[@]}"; do
  [ -n "$f" ] || continue
  MAIN_SEEN["$f"]=1
  d=$A/aars/$(basename "$f" .aar)
  mkdir -p "$d"
  unzip -q -o "$f" -d "$d"
  unpack_classes "$d" "$T/classes"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    normalize_res "$d/res"
    S_ARGS+=(-S "$d/res")
    p=$(pkg_of "$d/AndroidManifest.xml")
    [ -n "$p" ] && PKGS+=("$p")
  fi
done

IFS=':' read -r -a TEST_AARS < "$A/aars-test.txt" || true
for f in "${TEST_AARS[@]}"; do
  [ -n "$f" ] || continue
  [ -n "${MAIN_SEEN[$f]:-}" ] && continue
  d=$A/aars/$(basename "$f" .aar)
  mkdir -p "$d"
  unzip -q -o "$f" -d "$d"
  unpack_classes "$d" "$T/test-classes"
done

APP_PKG=$(pkg_of "$MANIFEST")
EXTRA=$(IFS=":"; echo "${APP_R_PKGS[*]}:${PKGS[*]}")
A_ARGS=()
[ -d "$ASSETS" ] && A_ARGS=(-A "$ASSETS")

CMD=("$AAPT" package -f -m --auto-add-overlay
     --extra-packages "$EXTRA"
     -J "$GEN"
     -F "$A/resources.ap_"
     -M "$MANIFEST"
     "${S_ARGS[@]}"
     "${A_ARGS[@]}"
     -I "$FRAMEWORK_RES")
printf '%q ' "${CMD[@]}" > "$A/aapt-command.txt"; echo >> "$A/aapt-command.txt"
if ! "${CMD[@]}" > "$A/aapt.log" 2>&1; then
  cat "$A/aapt.log" >&2
  echo "android-res: aapt failed (command in $A/aapt-command.txt)" >&2
  exit 1
fi

if [ ${#NAV_GRAPHS[@]} -gt 0 ]; then
  find "$GEN" -name R.java | while read -r r; do
    python3 - "$r" "${NAV_GRAPHS[@]}" <<'PY'
import re, sys
path, graphs = sys.argv[1], sys.argv[2:]
src = open(path).read()
xml = re.search(r'public static final class xml \{(.*?)\n    \}', src, re.S).group(1)
ids = {m.group(1): m.group(2) for m in re.finditer(r'public static (?:final )?int (\w+)\s*=\s*(0x[0-9a-fA-F]+);', xml)}
fields = ''.join(f'        public static final int {g}={ids[g]};\n' for g in graphs)
src = src.replace('    public static final class xml {', '    public static final class navigation {\n' + fields + '    }\n    public static final class xml {', 1)
open(path, 'w').write(src)
PY
  done
fi

ABS=$(pwd)
cat > "$TCFG/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$ABS/$MANIFEST
android_resource_apk=$ABS/$A/resources.ap_
android_custom_package=$APP_PKG
EOF
echo "android-res: ${#MAIN_AARS[@]} main AARs, ${#PKGS[@]} library R packages, app package $APP_PKG"
