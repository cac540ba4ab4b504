#!/usr/bin/env bash
# Android build steps that Maven has no plugin for, run in generate-sources:
#  1. unpack each AAR that Maven copied to target/aars, put its classes into target/classes and patch the
#     two resource forms that Debian's aapt 1 refuses;
#  2. run aapt once over the app's and every AAR's resources: R classes into target/generated-sources/r,
#     and the resource APK (with assets) that Robolectric reads, target/app.apk;
#  3. lay out the sources to compile in target/generated-sources/app: every file under src/main/java
#     except those named in excluded-sources.txt.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }

rm -rf "$T/aar" "$T/generated-sources"
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r" "$T/generated-sources/app"
res_args=()
lstar=()
packages=(uk.co.dalsanor.imagitechlibrary uk.co.dalsanor.learn2registration uk.co.dalsanor.mathete
  uk.co.dalsanor.mathete.media uk.co.dalsanor.mathete.bookpositionpersister uk.co.dalsanor.parsnip
  uk.co.dalsanor.poppy uk.co.dalsanor.searchabledocuments uk.co.dalsanor.searchabledocuments.highwaycode.core
  uk.co.dalsanor.telemetry.core uk.co.dalsanor.mediaserver uk.co.dalsanor.unlicenseddialog
  uk.co.dalsanor.licensing com.example.pagercontainer)
for aar in "$T"/aars/*.aar; do
  d="$T/aar/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    find "$d/res" -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
    lstar+=($(python3 build/lstar.py strip "$d/res"))
    find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
    res_args+=(-S "$d/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -0 xml -0 pdf -A src/main/assets -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/app.apk" --extra-packages "$extra"
python3 build/lstar.py patch "$T/generated-sources/r" "${lstar[@]}"
# aapt packs only the app's assets; the AARs' assets (e.g. threetenabp's time-zone data) go into the APK too.
python3 - "$T/app.apk" "$T"/aar/* <<'PY'
import os, sys, zipfile
with zipfile.ZipFile(sys.argv[1], 'a') as apk:
    for aar in sys.argv[2:]:
        for root, _, files in os.walk(os.path.join(aar, 'assets')):
            for name in files:
                path = os.path.join(root, name)
                apk.write(path, os.path.relpath(path, aar), zipfile.ZIP_STORED)
PY

grep -v '^\s*\(#\|$\)' excluded-sources.txt | sed 's#^#src/main/java/#' | sort > "$T/excluded.txt" || true
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./#src/main/java/#' | sort) \
  | comm -23 - "$T/excluded.txt" | while read -r f; do
    rel=${f#src/main/java/}
    mkdir -p "$T/generated-sources/app/$(dirname "$rel")"
    ln -sf "$PWD/$f" "$T/generated-sources/app/$rel"
  done
