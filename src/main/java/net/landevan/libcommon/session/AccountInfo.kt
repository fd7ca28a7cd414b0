/*
 * Wraps an account type and a function that supplies the account name, with value equality. Both
 * sides must share the same function object, not merely return the same string.
 */
package net.landevan.libcommon.session

class AccountInfo(override val accountType: String, override val accountName: () -> String) : IAccountInfo {
    override fun equals(other: Any?): Boolean =
            when {
                this === other -> true
                other !is AccountInfo -> false
                accountType != other.accountType -> false
                // The function objects are compared, not the strings they return, so two lambdas
                // yielding equal names are unequal.
                accountName != other.accountName -> false
                else -> true
            }

    override fun hashCode(): Int = accountType.hashCode() * 31 + accountName.hashCode()

    override fun toString(): String = "AccountInfo(accountType=$accountType, accountName=$accountName)"
}
