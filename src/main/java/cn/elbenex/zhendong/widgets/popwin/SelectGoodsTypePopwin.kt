/*
 * Bottom-sheet popup that lets the user pick a product variant from a goods detail and a quantity,
 * then passes both to the addCar callback. onCreate runs initView, which picks a starting variant
 * and fills the cover image, price, stock and spec labels. It also wires a three-column variant
 * grid, the count buttons and the confirm button. These listeners share mProductId, mStock and
 * mCount: tapping a variant updates all three, and confirm sends mCount and mProductId only when
 * that variant still has stock.
 */
package cn.elbenex.zhendong.widgets.popwin

import android.annotation.SuppressLint
import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.widgets.xpopup.core.BottomPopupView
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.MallGoodsDetail
import cn.elbenex.zhendong.ui.adapter.GoodsTypeAdapter
import cn.elbenex.zhendong.utils.showImage

/**
 * isAddCar only changes the confirm button's label; the same addCar callback receives (count,
 * productId) in both modes.
 */
@SuppressLint("ViewConstructor")
class SelectGoodsTypePopwin(
        context: Context,
        private val mDetail: MallGoodsDetail,
        private val isAddCar: Boolean,
        private val addCar: (Int, Int) -> Unit
) :
        BottomPopupView(context) {

    /**
     * mProductId and mStock mirror the variant currently chosen, and the click handlers below keep
     * them in step.
     */
    private var mProductId = 0
    private var mStock = 0
    private lateinit var mAdapter: GoodsTypeAdapter
    /**
     * The count starts at 1; the decrease button never takes it below 1, and the increase button
     * never takes it above mStock.
     */
    private var mCount = 1

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_select_goods_type
    }

    override fun onCreate() {
        super.onCreate()
        initView()
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        if (!isAddCar) {
            findViewById<Button>(R.id.mBtnConfirm).text = "立即购买"
        }
        // With no variants the popup closes before any listener is attached, so mAdapter is never
        // initialised on this path.
        if (mDetail.property_info.isNullOrEmpty()) {
            Toast.makeText(context, "数据出错！", Toast.LENGTH_SHORT).show()
            dismiss()
            return
        }
        // Prefer the already selected type, then the first one in stock, else the first one
        val selectProperty =
                mDetail.property_info.find { it.isSelect } ?: mDetail.property_info.find {
                    // The in-stock match is flagged as selected so the grid highlights it; the
                    // index 0 fallback is not flagged and may have zero stock.
                    it.stock > 0
                }?.apply { isSelect = true } ?: mDetail.property_info[0]
        context.showImage(findViewById<ImageView>(R.id.mImageCover), selectProperty.image)

        findViewById<TextView>(R.id.mTvShowValue).text =
                "￥${selectProperty.price}+${selectProperty.integral}积分"
        mStock = selectProperty.stock
        mProductId = selectProperty.id
        findViewById<TextView>(R.id.mTvStock).text = "库存:${selectProperty.stock}"
        val property = StringBuilder()

        // Joins the spec names with commas and no trailing separator, so names "Red" and "XL" give
        // "Red,XL".
        selectProperty.properties.indices.forEach { index ->
            property.apply {
                append(selectProperty.properties[index].name)
                if (index != selectProperty.properties.size - 1) {
                    append(",")
                }
            }
        }

        findViewById<TextView>(R.id.mTvType).text = property.toString()

        findViewById<RecyclerView>(R.id.mRvType).layoutManager = GridLayoutManager(context, 3)
        mAdapter = GoodsTypeAdapter(context, mDetail.property_info ?: arrayListOf())
        findViewById<RecyclerView>(R.id.mRvType).adapter = mAdapter

        mAdapter.setOnRecyclerViewItemClickListener(object :
                BaseRvAdapter.OnRecyclerViewItemClickListener {
            override fun onItemClick(view: View, viewTag: Int) {
                // Taps on out-of-stock cells are ignored, so a tap never moves the selection onto
                // a variant with no stock.
                if (mAdapter.data[viewTag].stock <= 0) {
                    return
                }

                // Clearing every flag first keeps exactly one variant selected after the tap.
                mAdapter.data.forEach { it.isSelect = false }
                mAdapter.data[viewTag].isSelect = true
                mAdapter.notifyDataSetChanged()

                val sb = StringBuilder()

                mAdapter.data[viewTag].properties.indices.forEach { index ->
                    sb.apply {
                        append(mAdapter.data[viewTag].properties[index].name)
                        if (index != mAdapter.data[viewTag].properties.size - 1) {
                            append(",")
                        }
                    }
                }

                findViewById<TextView>(R.id.mTvType).text = sb.toString()
                findViewById<TextView>(R.id.mTvShowValue).text = "￥${mAdapter.data[viewTag].price}+${mAdapter.data[viewTag].integral}积分"

                context.showImage(findViewById<ImageView>(R.id.mImageCover), mAdapter.data[viewTag].image)

                mStock = mAdapter.data[viewTag].stock
                findViewById<TextView>(R.id.mTvStock).text = "库存:$mStock"
                // Clamps the count to the new variant's stock: a count of 5 with a new stock of 3
                // becomes 3. The stock check above keeps the count at least 1.
                if (mCount > mStock) {
                    mCount = mStock
                    findViewById<TextView>(R.id.mTvCount).text = mCount.toString()
                }

                mProductId = mAdapter.data[viewTag].id
            }
        })

        findViewById<View>(R.id.mViewDecrease).setOnClickListener {
            if (mCount > 1) {
                findViewById<TextView>(R.id.mTvCount).text = (--mCount).toString()
            }
        }
        findViewById<View>(R.id.mViewIncrease).setOnClickListener {
            // When the starting variant has zero stock, mStock is 0, so the count stays at 1 until
            // an in-stock variant is tapped.
            if (mCount < mStock) {
                findViewById<TextView>(R.id.mTvCount).text = (++mCount).toString()
            }
        }
        findViewById<View>(R.id.mViewColse).setOnClickListener {
            dismiss()
        }
        findViewById<Button>(R.id.mBtnConfirm).setOnClickListener {
            // Confirm looks the variant up again by id and checks its stock, so the zero-stock
            // fallback shows the toast instead of calling addCar.
            val selectIdProduct = mAdapter.data.find { it.id == mProductId }
            if (selectIdProduct == null || selectIdProduct.stock <= 0) {
                Toast.makeText(context, "库存不足", Toast.LENGTH_SHORT).show()
            } else {
                addCar.invoke(mCount, mProductId)
                dismiss()
            }
        }
    }
}
