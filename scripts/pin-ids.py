#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: each resource that exists under a name that DimenIds,
StringResources or ResourceIds gives as a number is pinned to that number. Run after adding such
a resource."""
import glob, os, re

os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
HOLDERS = {'DimenIds': 'dimen', 'StringResources': 'string', 'ResourceIds': 'string'}
pins = {}
for holder, rtype in HOLDERS.items():
    text = open(f'src/main/java/unnamed/{holder}.java').read()
    for name, value in re.findall(r'public static int (\w+)\s*=\s*(\d+);', text):
        pins[(rtype, name)] = int(value)
existing = set()
for path in glob.glob('src/main/res/values*/*.xml'):
    if os.path.basename(path) == 'public.xml':
        continue
    for rtype, name in re.findall(r'<(string|dimen)\s+name="(\w+)"', open(path).read()):
        existing.add((rtype, name))
lines = ['<?xml version="1.0" encoding="utf-8"?>',
         '<!-- Written by scripts/pin-ids.py: ids that first-commit classes give as numbers. -->',
         '<resources>']
for (rtype, name), value in sorted(pins.items(), key=lambda kv: kv[1]):
    if (rtype, name) in existing:
        lines.append(f'    <public type="{rtype}" name="{name}" id="0x{value:08x}" />')
lines.append('</resources>')
open('src/main/res/values/public.xml', 'w').write('\n'.join(lines) + '\n')
