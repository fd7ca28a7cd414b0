/*
 * The chained setters store an optional colour and alpha. applyTo walks the menu given to forMenu,
 * replaces each item's icon with a tinted copy and recurses into sub-menus. Values left unset are
 * skipped, so setting only alpha leaves each icon's colour as it was.
 */
package net.landevan.appcommon.ui

import android.app.Activity
import android.view.Menu
import androidx.core.graphics.drawable.DrawableCompat

/**
 * Tints the icons of a menu, and of its sub-menus, with one colour and alpha.
 */
class MenuTint private constructor(private val menu: Menu) {
    private var color: Int? = null
    private var alpha: Int? = null

    fun setIconColor(color: Int) = apply { this.color = color }

    fun setIconAlpha(alpha: Int) = apply { this.alpha = alpha }

    /** Tints the menu that [activity] shows. */
    fun applyTo(activity: Activity) = tint(menu)

    private fun tint(menu: Menu) {
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            item.icon?.let { icon ->
                val tinted = DrawableCompat.wrap(icon.mutate())
                color?.let { DrawableCompat.setTint(tinted, it) }
                alpha?.let { tinted.alpha = it }
                item.icon = tinted
            }
            item.subMenu?.let { tint(it) }
        }
    }

    /**
     * The constructor is private, so forMenu is the only way to start a chain.
     */
    companion object {
        fun forMenu(menu: Menu) = MenuTint(menu)
    }
}
