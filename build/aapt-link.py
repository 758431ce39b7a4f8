#!/usr/bin/env python3
"""Android resources for the Maven build; the pom runs it from the project root in generate-sources.

Unpacks the AARs that dependency:copy-dependencies put in target/aars and target/test-aars, puts
their classes.jar and libs/*.jar on the class path (target/classes, target/test-classes), rewrites
their aapt2-style resources for aapt1, links the app's and the AARs' resources with aapt into
target/resources.ap_ and R.java (target/generated-sources/r), and writes Robolectric's
test_config.properties.
"""
import re
import shutil
import subprocess
import sys
import zipfile
from pathlib import Path

PACKAGE = "com.norletra.chemistrynotes"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
MANIFEST = Path("src/main/AndroidManifest.xml").resolve()
TARGET = Path("target").resolve()
AAPT1_FIXES = [  # aapt2 forms that aapt1 rejects
    (re.compile(r"<id name="), '<item type="id" name='),
    (re.compile(r'<attr format="[^"]*" name="android:'), '<attr name="android:'),
    (re.compile(r'<dimen name="([^"]+)">([^<]*%)</dimen>'),
     r'<item name="\1" type="dimen" format="fraction">\2</item>'),
]


def unpack(aars, classes):
    """Unpacks each AAR into a folder of its own and its jars into classes; returns the folders."""
    folders = []
    for aar in sorted(aars.glob("*.aar")):
        folder = aar.with_suffix("")
        shutil.rmtree(folder, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(folder)
        for jar in [folder / "classes.jar", *folder.glob("libs/*.jar")]:
            if jar.exists():
                with zipfile.ZipFile(jar) as z:
                    z.extractall(classes, [n for n in z.namelist() if n != "META-INF/MANIFEST.MF"])
        folders.append(folder)
    return folders


def fix_for_aapt1(res):
    for sub in list(res.iterdir()):
        if re.search(r"-v3\d$", sub.name):
            shutil.rmtree(sub)
    for xml in res.glob("*/*.xml"):
        text = fixed = xml.read_text("utf-8")
        for pattern, replacement in AAPT1_FIXES:
            fixed = pattern.sub(replacement, fixed)
        if xml.parent.name.startswith("layout"):
            fixed = fixed.replace('"@id/', '"@+id/')
        if fixed != text:
            xml.write_text(fixed, "utf-8")


def main():
    aars = unpack(TARGET / "aars", TARGET / "classes")
    unpack(TARGET / "test-aars", TARGET / "test-classes")

    r_java = TARGET / "generated-sources/r"
    shutil.rmtree(r_java, ignore_errors=True)
    r_java.mkdir(parents=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", str(MANIFEST), "-I", FRAMEWORK, "-J", str(r_java), "-F", str(TARGET / "resources.ap_"),
           "-A", "src/main/assets", "-S", "src/main/res"]
    packages = []
    for aar in aars:
        if (aar / "res").is_dir():
            fix_for_aapt1(aar / "res")
            cmd += ["-S", str(aar / "res")]
        package = re.search(r'package="([^"]+)"', (aar / "AndroidManifest.xml").read_text("utf-8"))[1]
        if package not in packages:
            packages.append(package)
    cmd += ["--extra-packages", ":".join(packages)]
    if subprocess.run(cmd).returncode:
        sys.exit("aapt failed: " + " ".join(cmd))

    config = TARGET / "test-classes/com/android/tools/test_config.properties"
    config.parent.mkdir(parents=True, exist_ok=True)
    config.write_text(f"android_merged_manifest={MANIFEST}\n"
                      f"android_resource_apk={TARGET / 'resources.ap_'}\n"
                      f"android_custom_package={PACKAGE}\n", "utf-8")


main()
