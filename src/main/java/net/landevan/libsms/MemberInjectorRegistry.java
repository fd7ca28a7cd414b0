/*
 * Exposes no member injectors of its own, so every lookup through getMemberInjector falls through
 * to the child registries.
 */
package net.landevan.libsms;

import java.util.HashMap;

import toothpick.MemberInjector;
import toothpick.registries.memberinjector.AbstractMemberInjectorRegistry;

public final class MemberInjectorRegistry extends AbstractMemberInjectorRegistry {

	public MemberInjectorRegistry() {
		new HashMap<>();
	}

	@Override
	public <T> MemberInjector<T> getMemberInjector(Class<T> clazz) {
	    MemberInjector<T> injector = findInjector(clazz);
	    if (injector == null) {
	        // Always reached, since findInjector returns null for every class.
	        return getMemberInjectorInChildrenRegistries(clazz);
	    }
	    return injector;
	}

	// This module registers no member injectors of its own.
	public final <T> MemberInjector<T> findInjector(Class<T> clazz) {
	    return null;
	}
}
