/*
 * A javax.inject Provider narrowed to LoginUseCase, so callers can fetch one on demand.
 */
package net.landevan.libapi.session

import javax.inject.Provider

interface LoginUseCaseProvider : Provider<LoginUseCase> {
    override fun get(): LoginUseCase
}
