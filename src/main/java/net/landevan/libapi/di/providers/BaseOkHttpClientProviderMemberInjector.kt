/*
 * Sets builderInterceptor on a BaseOkHttpClientProvider from the given scope; both factories run
 * it right after construction, before get() is called.
 */
package net.landevan.libapi.di.providers

import toothpick.Scope
import toothpick.MemberInjector

import net.landevan.libapi.OkHttpBuilderInterceptor

class `BaseOkHttpClientProvider$$MemberInjector` : MemberInjector<BaseOkHttpClientProvider> {

    override fun inject(provider: BaseOkHttpClientProvider?, container: Scope?) {
        provider!!.builderInterceptor = container!!.getInstance(OkHttpBuilderInterceptor::class.java)
    }

}
