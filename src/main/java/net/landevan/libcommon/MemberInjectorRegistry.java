/*
 * A Toothpick member-injector registry that holds no injectors of its own.
 */
package net.landevan.libcommon;

import java.util.HashMap;

import toothpick.MemberInjector;
import toothpick.registries.memberinjector.AbstractMemberInjectorRegistry;

public final class MemberInjectorRegistry extends AbstractMemberInjectorRegistry {

	public MemberInjectorRegistry() {
		// no member injectors are registered, so the index map is left empty
		new HashMap<>();
	}

	@Override
	public <T> MemberInjector<T> getMemberInjector(Class<T> targetClass) {
		MemberInjector<T> memberInjector = findMemberInjector(targetClass);
		if(memberInjector == null) {
			return getMemberInjectorInChildrenRegistries(targetClass);
		}
		return memberInjector;
	}

	/**
	 * Always returns null, so getMemberInjector passes every request to
	 * getMemberInjectorInChildrenRegistries and the result depends only on the child registries.
	 */
	public final <T> MemberInjector<T> findMemberInjector(Class<T> targetClass) {
		return null;
	}
}
