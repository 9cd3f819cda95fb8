/*
 * Holds one recharge option or record: amount, gift, express status and an optional address, with
 * a mutable isSelect flag.
 */
package cn.elbenex.zhendong.data.entity

class RechargeGift(val id: Int = 0, val amount: String = "", val unit: String = "", val gift_available: Int = 0, val gift_name: String = "",
                   val gift_img_url: String = "", val description: String = "", val integral: Int = 0,
                   val order_no: String = "", val created_at: String = "", val express_company_name: String = "",
                   val express_no: String = "", val express_status: Int = 0, var isSelect: Boolean = false,
                   val address: Address? = null, val plan_details: PlanDetails = PlanDetails()) {
    /**
     * plan_details defaults to an empty PlanDetails, which repeats gift_img_url and gift_name.
     */
    class PlanDetails(val gift_img_url: String = "", val gift_name: String = "")
}
