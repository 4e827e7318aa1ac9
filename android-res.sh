#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin
# copied every AAR dependency to target/aar-files/main/ (compile+runtime scope)
# and target/aar-files/test/ (test-only scope).
# 1. puts classes.jar (+ libs/*.jar) of each AAR into target/classes or target/test-classes
# 2. runs aapt v1 once: R.java for the app and every AAR package, plus target/<name>-res.apk
set -euo pipefail
BASE=${1:?basedir}
APK_NAME=${2:-vokabelapp-res.apk}
T="$BASE/target"
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
GEN="$T/generated-sources/r"

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "missing $FRAMEWORK: apt-get install -y android-framework-res" >&2; exit 1; }

rm -rf "$GEN" "$T/aar"; mkdir -p "$GEN" "$T/classes" "$T/test-classes" "$T/aar/main" "$T/aar/test"

# unzip each .aar copied by maven-dependency-plugin:copy-dependencies
for kind in main test; do
  for f in "$T"/aar-files/$kind/*.aar; do
    [ -f "$f" ] || continue
    n=$(basename "$f" .aar)
    unzip -qo "$f" -d "$T/aar/$kind/$n"
  done
done

unpack_classes() {  # $1 = aar dir, $2 = destination class dir
  local d=$1 dest=$2
  # keep META-INF/*.kotlin_module (Kotlin top-level functions); drop the jar manifests
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$dest"; fi
  if [ -d "$d/libs" ]; then
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$dest"; done
  fi
  rm -f "$dest/META-INF/MANIFEST.MF"
  return 0
}

# aapt v1 does not know some aapt2-era syntax used in AAR res/ folders: rewrite it
sanitize_res() {  # $1 = res dir
  # API 31+ folders name framework resources that the API-29 framework-res lacks; layouts may name an id before its @+id
  find "$1" -maxdepth 1 -type d -regex '.*-v3[1-9]' -exec rm -rf {} +
  find "$1" -path '*/layout*' -name '*.xml' -print0 | xargs -0 -r sed -i -E 's#"@id/#"@+id/#g'
  find "$1" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<id name="([^"]*)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g'
}

# aapt v1 has no <macro> (material): put each macro's value where it is used
inline_macros() {  # $1 = res dir
  local defs script
  defs=$(grep -rhoE '<macro name="[^"]*">[^<]*</macro>' "$1" || true)
  [ -n "$defs" ] || return 0
  script=$(sed -E 's#<macro name="([^"]*)">([^<]*)</macro>#s|@macro/\1([<"])|\2\\1|g#' <<<"$defs")
  find "$1" -name '*.xml' -print0 | xargs -0 sed -i -E -e '/<macro /d' -e "$script" -e "$script"
}

RES_ARGS=(-S "$BASE/src/main/res")
PKGS=()
for d in "$T"/aar/main/*/; do
  d=${d%/}
  unpack_classes "$d" "$T/classes"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then sanitize_res "$d/res"; inline_macros "$d/res"; RES_ARGS+=(-S "$d/res"); fi
  # a library needs its own R class only if it declares symbols (R.txt non-empty)
  if [ -s "$d/R.txt" ]; then
    pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$pkg" ] && PKGS+=("$pkg")
  fi
done
for d in "$T"/aar/test/*/; do
  [ -d "$d" ] && unpack_classes "${d%/}" "$T/test-classes"
done

# framework-res.apk from Debian is API 29; androidx.core >= 1.7 declares android:lStar (API 31).
# aapt v1 accepts a second -I package named "android" (id 0x01, built with -x) that only
# declares the missing attributes at their real public ids (from android.R.attr of API 35).
FWEXT="$T/fwext"
rm -rf "$FWEXT"; mkdir -p "$FWEXT/res/values"
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$FWEXT/AndroidManifest.xml"
cat > "$FWEXT/res/values/attrs.xml" <<'XML'
<resources>
    <attr name="lStar" format="float"/>
    <public type="attr" name="lStar" id="0x01010647"/>
</resources>
XML
"$AAPT" package -f -x -M "$FWEXT/AndroidManifest.xml" -S "$FWEXT/res" -F "$FWEXT/fwext.apk"

EXTRA=$(IFS=:; echo "${PKGS[*]}")
ASSETS=()
[ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")

set -x
"$AAPT" package -f -m --auto-add-overlay --no-crunch \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" -I "$FWEXT/fwext.apk" \
  "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -J "$GEN" \
  ${EXTRA:+--extra-packages "$EXTRA"} \
  -F "$T/$APK_NAME" 2>&1 | { grep -vE 'beyond type entryCount|entry count inconsistent' || true; }
exit "${PIPESTATUS[0]}"
