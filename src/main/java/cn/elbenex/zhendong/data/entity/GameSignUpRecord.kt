/*
 * Holds one sign-up record with a nested Match cover and name.
 */
package cn.elbenex.zhendong.data.entity

class GameSignUpRecord(val match_id: Int = 0, val created_at: String = "", val match: Match = Match()) {
    class Match(val cover: String = "", val name: String = "")
}
