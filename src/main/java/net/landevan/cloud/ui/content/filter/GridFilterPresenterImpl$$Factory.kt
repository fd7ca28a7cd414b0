package net.landevan.cloud.ui.content.filter

import toothpick.Factory
import toothpick.Scope

class `GridFilterPresenterImpl$$Factory` : Factory<GridFilterPresenterImpl> {

    override fun a(container: Scope?): GridFilterPresenterImpl {
        return GridFilterPresenterImpl()
    }

    override fun a(): Boolean {
        return false
    }

    override fun b(container: Scope?): Scope? {
        return container
    }

    override fun b(): Boolean {
        return false
    }

}
