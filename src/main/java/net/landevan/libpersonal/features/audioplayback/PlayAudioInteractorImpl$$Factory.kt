package net.landevan.libpersonal.features.audioplayback

import android.app.Application

import m.a_2
import m.g_2

class `PlayAudioInteractorImpl$$Factory` : a_2<PlayAudioInteractorImpl> {
    override fun b(scope: g_2): g_2 {
        return scope.a()
    }

    override fun a(scope: g_2): PlayAudioInteractorImpl  {
        val targetScope = b(scope)
        // Both dependencies come from the parent scope.
        return PlayAudioInteractorImpl(targetScope.a(Application::class.java), targetScope.a(PlaylistModel::class.java))
    }

    override fun a(): Boolean {
        return false
    }

    override fun b(): Boolean {
        return true
    }
}
