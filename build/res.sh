#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar onto the class path and makes R (final ids) and the
# resource table for the app and every library with one aapt call.
set -eu -o pipefail
cd "$(dirname "$0")/.."
classes=target/classes
mkdir -p "$classes" target/generated-sources/r
pkgs=com.brinono.common:me.nereo.multi_image_selector:com.ab.ads
res=()
for aar in target/aar/*.aar; do
  d=${aar%.aar}
  rm -rf "$d" && unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$classes" -x 'META-INF/*'
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
    res+=(-S "$d/res")
    pkgs=$pkgs:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  fi
done
aapt package -f -m --auto-add-overlay --extra-packages "$pkgs" -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r -F target/resources.ap_ 2>&1 | { grep -v "libpng warning" || true; }
