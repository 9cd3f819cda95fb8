package cn.elbenex.zhendong.data

import cn.elbenex.zhendong.data.entity.User

class UserUtil {
    companion object {
      /**
       * Null until assigned; App.onCreate loads it from preferences at startup.
       */
      var user: User? = null
    }
}
