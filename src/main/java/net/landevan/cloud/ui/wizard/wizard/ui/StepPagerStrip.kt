package net.landevan.cloud.ui.wizard.wizard.ui
