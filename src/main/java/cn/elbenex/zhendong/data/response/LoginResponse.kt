/*
 * Holds a token, the User, and the isLogin and key strings.
 */
package cn.elbenex.zhendong.data.response

import cn.elbenex.zhendong.data.entity.User

class LoginResponse(val token: String = "", val user: User = User(), val isLogin: String = "", val key: String = "")
