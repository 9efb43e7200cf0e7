package com.belralor.lormetra.core.ion.responsebeans.members

/**
 * Answer of the "member?idenedis=" call: a JSON array with one entry per requested member.
 */
class UserProfileBean : ArrayList<UserProfileBeanItem>()
