#!/usr/bin/env python3
"""Makes two resource names one id in every R.java that aapt wrote.

The code reads some views under two names: MainActivity sets its tab listeners with
com.filter.camera.lite.R.id.ll_tab_1..4 / rl_shutter_tab and compares the clicked view with
cn.selvorix.R.id.a7m..a7p / akf. aapt v1 cannot give two names one id, so after it runs, each name
on the left gets the value of the name on the right. Usage: r-aliases.py R_DIR
"""
import os, re, sys

ALIASES = {"a7m": "ll_tab_1", "a7n": "ll_tab_2", "a7o": "ll_tab_3", "a7p": "ll_tab_4", "akf": "rl_shutter_tab"}

for root, _, files in os.walk(sys.argv[1]):
    for name in files:
        if name != "R.java":
            continue
        path = os.path.join(root, name)
        src = open(path).read()
        m = re.search(r"public static final class id \{(.*?)\n\s*\}", src, re.S)
        if not m:
            continue
        body = m.group(1)
        values = dict(re.findall(r"int (\w+)\s*=\s*(0x[0-9a-fA-F]+);", body))
        for alias, twin in ALIASES.items():
            if alias in values and twin in values:
                body = re.sub(r"(int %s\s*=\s*)0x[0-9a-fA-F]+;" % alias, r"\g<1>%s;" % values[twin], body)
        src = src[:m.start(1)] + body + src[m.end(1):]
        open(path, "w").write(src)
