package net.landevan.libcommon.text
