/*
 * Finds the Toothpick member injector for a class by its exact name, deferring to the libcommon
 * registry for any class it does not list.
 */
package net.landevan.libapi;

import toothpick.MemberInjector;
import toothpick.registries.memberinjector.AbstractMemberInjectorRegistry;

import net.landevan.libapi.di.providers.BaseOkHttpClientProvider$$MemberInjector;

public final class MemberInjectorRegistry extends AbstractMemberInjectorRegistry {

	public MemberInjectorRegistry() {
		addChildRegistry(new net.landevan.libcommon.MemberInjectorRegistry());
	}

	@Override
	public <T> MemberInjector<T> getMemberInjector(Class<T> targetClass) {
		MemberInjector<T> memberInjector = findMemberInjector(targetClass);
		if(memberInjector == null) {
			return getMemberInjectorInChildrenRegistries(targetClass);
		}
		return memberInjector;
	}

	public final <T> MemberInjector<T> findMemberInjector(Class<T> targetClass) {
		switch(targetClass.getName()) {
			// Only BaseOkHttpClientProvider is listed; a subclass has another name, gets null here
			// and goes to the children.
			case "net.landevan.libapi.di.providers.BaseOkHttpClientProvider": return (MemberInjector<T>) new BaseOkHttpClientProvider$$MemberInjector();
			default: return null;
		}
	}
}
