#!/usr/bin/env bash
# Build helper, run by Maven in generate-sources (pom.xml): Maven puts no AAR on a class path, so
# this unpacks the AARs listed in target/aars.txt (pom order = resource priority) into target/classes,
# mends the four things Debian's aapt (v1) refuses in their res/, makes a tiny R per library package
# whose nested classes extend the app's, then runs aapt for bwd.zombies.R and target/app/resources.ap_.
set -euo pipefail
framework=$1
t=target gen=target/generated-sources/r aars=target/aar
mkdir -p $t/classes $t/app $gen
if ! cmp -s $t/aars.txt $t/classes/.aars; then
  rm -rf $aars; mkdir -p $aars
  n=0
  for aar in $(tr ':' ' ' < $t/aars.txt); do
    n=$((n + 1)); d=$aars/$(printf %02d $n)
    mkdir -p $d
    unzip -qo "$aar" -d $d
    [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $t/classes
    [ -d $d/res ] || continue
    find $d/res -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]+")[[:space:]]+format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*"[[:space:]]+(name="android:[^"]+")#<attr \1#g' \
      -e 's#<dimen name="([^"]+)">([^<]*%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' {} +
    find $d/res -name '*.xml' -not -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
  done
  rm -rf $t/classes/META-INF/MANIFEST.MF $t/classes/META-INF/*.SF $t/classes/META-INF/*.RSA $t/classes/META-INF/*.DSA
  find $t/classes -name module-info.class -delete
  cp $t/aars.txt $t/classes/.aars
fi
# One R per library package, each nested class extending the app's (aapt makes them non-final below)
for d in $aars/*; do
  [ -s $d/R.txt ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
  cut -d' ' -f2 $d/R.txt | sort -u | sed "s/^/$pkg /"
done | sort -u | awk '
  $1 != p { if (p) print "}" > f; p = $1; f = p; gsub(/\./, "_", f); f = "'$gen'/" f ".java"
            print "package " p ";\npublic final class R {" > f }
  { print "  public static class " $2 " extends bwd.zombies.R." $2 " {}" > f }
  END { if (p) print "}" > f }'
# awk wrote each R as a flat file; move it under its package folder
for f in $gen/*.java; do
  pkg=$(sed -n '1s/package \(.*\);/\1/p' $f); mkdir -p $gen/${pkg//.//}; mv $f $gen/${pkg//.//}/R.java
done
res=(-S src/main/res)
for d in $aars/*; do [ -d $d/res ] && res+=(-S $d/res); done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" -J $gen \
  -F $t/app/resources.ap_ "${res[@]}"
sed -i 's/public static final class/public static class/' $gen/bwd/zombies/R.java
