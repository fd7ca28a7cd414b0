package net.landevan.cloud.ui.preferences.includefolders
