/*
 * Row of company, title, department, job and location details plus an integer type and label.
 * create is the null-tolerant entry point. toString is trimmed, but the generated equals and
 * hashCode still cover all ten fields.
 */
package net.landevan.libcontacts.model

data class ContactOrganization(val company: String, val type: Int, val label: String, val title: String, val department: String,
                               val jobDescription: String, val symbol: String, val phoneticName: String, val officeLocation: String,
                               val phoneticNameStyle: String) : DataRowBase() {

    // Only the leading fields are shown
    override fun toString(): String {
        return "ContactOrganization(company=$company, type=$type, label=$label, title=$title, department=$department)"
    }

    companion object {
        /**
         * Every parameter has a default, so callers pass only what they have by name;
         * create(company = "X") gives type 0 and the other eight strings empty.
         */
        fun create(company: String? = null, type: Int = 0, label: String? = null, title: String? = null,
                   department: String? = null, jobDescription: String? = null, symbol: String? = null, phoneticName: String? = null,
                   officeLocation: String? = null, phoneticNameStyle: String? = null): ContactOrganization {
            val localCompany = company ?: ""
            val localLabel = label ?: ""
            val localTitle = title ?: ""
            val localDepartment = department ?: ""
            val localJobDescription = jobDescription ?: ""
            val localSymbol = symbol ?: ""
            val localPhoneticName = phoneticName ?: ""
            val localOfficeLocation = officeLocation ?: ""
            val localPhoneticNameStyle = phoneticNameStyle ?: ""
            // All text fields are Strings passed by position, so a swapped pair still compiles;
            // this order must match the constructor's.
            return ContactOrganization(localCompany, type, localLabel, localTitle, localDepartment, localJobDescription,
                localSymbol, localPhoneticName, localOfficeLocation, localPhoneticNameStyle)
        }
    }
}
