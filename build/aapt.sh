#!/bin/bash
# Build helper run by the pom at generate-sources: unpacks the AARs that the pom copied (classes to
# target/classes or target/test-classes), links the resources with aapt into R.java and
# target/resources.ap_, and builds the empty native stand-in library into target/native.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
if [ ! "$T/unpacked" -nt pom.xml ]; then
  python3 - <<'PY'
import glob, io, zipfile
for src, dest in (('aar', 'classes'), ('aar-test', 'test-classes')):
    for a in sorted(glob.glob(f'target/{src}/*.aar')):
        z = zipfile.ZipFile(a)
        z.extractall(a[:-4])
        for n in z.namelist():
            if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar')):
                j = zipfile.ZipFile(io.BytesIO(z.read(n)))
                j.extractall(f'target/{dest}', [m for m in j.namelist() if not m.startswith('META-INF')])
PY
  touch "$T/unpacked"
fi
args=(-S src/main/res)
pkgs=()
for d in "$T"/aar/*/; do
  [ -n "$(ls -A "$d/res" 2>/dev/null)" ] && args+=(-S "$d/res")
  [ -s "$d/R.txt" ] && pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
done
[ -d src/main/assets ] && args+=(-A src/main/assets)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
rm -rf "$T/r-new" && mkdir -p "$T/r-new"
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/r-new" --extra-packages "$extra" \
  -F "$T/resources.ap_"
# replace R.java only when it changed, so that an unchanged build does not recompile everything
if ! diff -rq "$T/r-new" "$T/generated-sources/r" >/dev/null 2>&1; then
  rm -rf "$T/generated-sources/r" && mkdir -p "$T/generated-sources" && mv "$T/r-new" "$T/generated-sources/r"
fi
mkdir -p "$T/native"
gcc -shared -fPIC -o "$T/native/libNativeImageProcessor.so" stubs/native/NativeImageProcessor.c
