/*
 * Renders a list of clothing tags as child rows of a LinearLayout. accept receives the list
 * through DataConsumer; for each tag, addTags inflates one row binding, fills in the tag name, its
 * background resource and its description, and appends the row.
 */
package app.shop.catclothing.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.loadmore.DataConsumer
import app.home.binding.ShopClothingTagsDetailBinding
import com.work.user.escort.ClothingTag

class ClothingTagView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle), DataConsumer<ArrayList<ClothingTag>> {

    override fun accept(data: ArrayList<ClothingTag>?) {
        addTags(data)
    }

    /**
     * A null or empty list adds nothing. Existing children are never removed, so each accept call
     * appends; two calls with three tags each leave six rows.
     */
    private fun addTags(tagList: ArrayList<ClothingTag>?) {
        if (tagList != null && tagList.size > 0) {
            for (item in tagList) {
                // The row is inflated without a parent, so its root's XML layout params are
                // dropped and addView gives it LinearLayout defaults.
                val binding = ShopClothingTagsDetailBinding.inflate(LayoutInflater.from(context))
                val tagView = binding.getRoot()
                binding.tvTagName.text = item.tag
                binding.tvTagName.setBackgroundResource(item.getBackgroundResource())
                binding.tvTagDes.text = item.content
                addView(tagView)
            }
        }
    }
}
