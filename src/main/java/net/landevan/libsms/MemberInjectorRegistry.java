package net.landevan.libsms;

import java.util.HashMap;

import m.f_2;
import m.o.g.a_2;

/**
 * Injector lookup for this module; every class falls through to the parent.
 */
public final class MemberInjectorRegistry extends a_2 {

	public MemberInjectorRegistry() {
		new HashMap<>();
	}

	@Override
	public <T> f_2<T> a(Class<T> clazz) {
	    f_2 injector = findInjector(clazz);
	    if (injector == null) {
	        // A null from findInjector hands the lookup to the parent.
	        return b(clazz);
	    }
	    return injector;
	}

	// This module registers no member injectors of its own.
	public final <T> f_2<T> findInjector(Class<T> clazz) {
	    return null;
	}
}
