/*
 * Keeps the current user in one static, nullable slot.
 */
package cn.elbenex.zhendong.data

import cn.elbenex.zhendong.data.entity.User

class UserUtil {
    companion object {
      /**
       * Renames the JVM accessors so they don't clash with getUser and setUser below.
       */
      @get:JvmName("user") @set:JvmName("user")
      var user: User? = null

      fun getUser() = user

      fun setUser(user: User?) { this.user = user }
    }
}
