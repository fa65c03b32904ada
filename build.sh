set -e
npm i -s --prefix target @capacitor/android@6.2.2
C=target/node_modules/@capacitor/android/capacitor/src/main
{
    echo '<project><modelVersion>4.0.0</modelVersion><groupId>com.weldario</groupId><artifactId>app</artifactId><version>1</version><dependencies>'
    tr : ' ' <dependencies | xargs printf '<dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version><type>%s</type></dependency>'
    echo '</dependencies></project>'
} >target/pom.xml
mvn -q -f target dependency:copy-dependencies -DoutputDirectory=lib
for a in target/lib/*.aar; do unzip -qo "$a" -d "${a%.aar}"; done
sed -i 's/<id /<item type="id" /' target/lib/*/res/values/values.xml
P=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' target/lib/*/AndroidManifest.xml | paste -sd:)
mkdir -p target/gen
aapt package -f -m --auto-add-overlay --custom-package com.getcapacitor.android --extra-packages $P \
    -M src/main/AndroidManifest.xml -S src/main/res -S $C/res $(printf -- '-S %s ' target/lib/*/res) \
    -A src/main/assets -A $C/assets -I target/lib/android-all-*.jar -J target/gen -F target/app.ap_
CP=$(ls target/lib/*.jar target/lib/*/classes.jar | paste -sd:)
javac -d target/classes -cp $CP $(find src target/gen $C/java -name '*.java')
java -cp target/classes:src/test/resources:$CP org.junit.runner.JUnitCore com.weldario.app.MainActivityTest
