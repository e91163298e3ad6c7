#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aars/{main,test} and compiles the app's resources
# with Debian's aapt: classes of main AARs go to target/classes, of test AARs to target/test-classes;
# R classes go to target/generated-sources/r and the resource table to target/resources.ap_.
set -euo pipefail
target=$1
res_dirs=()
packages=()
for scope in main test; do
    [ "$scope" = main ] && classes="$target/classes" || classes="$target/test-classes"
    mkdir -p "$classes"
    for aar in "$target/aars/$scope"/*.aar; do
        [ -e "$aar" ] || continue
        # the test copy holds the main AARs too; they are unpacked once, with main
        [ "$scope" = test ] && [ -e "$target/aars/main/$(basename "$aar")" ] && continue
        dir="$target/aars/$scope/$(basename "$aar" .aar)"
        rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            [ -e "$jar" ] && unzip -q -o "$jar" -d "$classes"
        done
        [ "$scope" = main ] || continue
        [ -d "$dir/res" ] && res_dirs+=(-S "$dir/res")
        package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        # androidx.cardview's R is the project's own source file (src/main/java/androidx/cardview).
        if [ -s "$dir/R.txt" ] && [ "$package" != androidx.cardview ]; then
            packages+=("$package")
        fi
    done
done
mkdir -p "$target/generated-sources/r"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res_dirs[@]}" \
    -J "$target/generated-sources/r" --extra-packages "$extra" \
    -F "$target/resources.ap_"
