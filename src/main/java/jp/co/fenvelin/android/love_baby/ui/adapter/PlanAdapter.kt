/*
 * Shows a fixed grid in a RecyclerView. Each row has a balloon image and eleven coloured cells,
 * and a hard-coded table decides how every cell looks. PlanViewHolder finds the balloon and the
 * eleven ConstraintLayout frames once for each inflated row. onBindViewHolder then reads
 * baseSetting[position] and styles each frame in order: background, split line and guideline, link
 * line, and number badge. Frames at indexes 0–9 use pink or red resources, and index 10 uses blue
 * ones. Each bind also rewrites tags and click listeners, so a tap passes a "position-column"
 * string to OnItemClickListener.
 */
package jp.co.fenvelin.android.love_baby.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import jp.co.fenvelin.android.love_baby.R

/**
 * listener receives every tap in the grid. months is the adapter position whose balloon is drawn
 * pink; any value outside 0..18 leaves every balloon white.
 */
class PlanAdapter(private val listener: OnItemClickListener, private val months: Int) :
    RecyclerView.Adapter<PlanAdapter.PlanViewHolder>() {

    /**
     * Holds one Base per adapter position, 19 rows in all, and getItemCount returns that count.
     * Each Base has eleven Backs in the same order as PlanViewHolder.frameArray, so backArray[i]
     * styles frameArray[i]. Back's second positional parameter is guidePercent, so
     * Back(R.color.plan_back_pink, 0.5f) gives a 50% split with no number and no link line. A new
     * row also needs a drawable at the same index in both balloon arrays.
     */
    private val baseSetting = listOf(
        Base(
            listOf(
                Base.Back(android.R.color.white),
                Base.Back(android.R.color.white),
                Base.Back(R.color.plan_back_yellow),
                Base.Back(android.R.color.white),
                Base.Back(android.R.color.white),
                Base.Back(android.R.color.white),
                Base.Back(R.color.plan_back_yellow),
                Base.Back(android.R.color.white),
                Base.Back(android.R.color.white),
                Base.Back(android.R.color.white),
                Base.Back(android.R.color.white)
            )
        ),
        Base(
            listOf(
                Base.Back(android.R.color.white),
                Base.Back(android.R.color.white),
                Base.Back(R.color.plan_back_yellow),
                Base.Back(android.R.color.white, 0.5f),
                Base.Back(android.R.color.white, 0.5f),
                Base.Back(android.R.color.white),
                Base.Back(R.color.plan_back_yellow),
                Base.Back(android.R.color.white),
                Base.Back(android.R.color.white),
                Base.Back(android.R.color.white),
                Base.Back(android.R.color.white)
            )
        ),
        Base(
            listOf(
                Base.Back(R.color.plan_back_pink, numberMark = 1, linkLine = 2),
                Base.Back(R.color.plan_back_pink, numberMark = 1, linkLine = 2),
                Base.Back(R.color.plan_back_pink, numberMark = 1, linkLine = 2),
                Base.Back(R.color.plan_back_yellow, numberMark = 1, linkLine = 2),
                Base.Back(R.color.plan_back_yellow, numberMark = 1, linkLine = 2),
                Base.Back(R.color.plan_back_pink, numberMark = 1, linkLine = 2),
                Base.Back(R.color.plan_back_yellow),
                Base.Back(android.R.color.white),
                Base.Back(android.R.color.white),
                Base.Back(android.R.color.white),
                Base.Back(android.R.color.white)
            )
        ),
        Base(
            listOf(
                Base.Back(R.color.plan_back_pink, numberMark = 2, linkLine = 3),
                Base.Back(R.color.plan_back_pink, numberMark = 2, linkLine = 3),
                Base.Back(R.color.plan_back_pink, numberMark = 2, linkLine = 1),
                Base.Back(R.color.plan_back_yellow, numberMark = 2, linkLine = 1),
                Base.Back(R.color.plan_back_yellow, numberMark = 2, linkLine = 3),
                Base.Back(R.color.plan_back_pink, numberMark = 2, linkLine = 3),
                Base.Back(R.color.plan_back_yellow),
                Base.Back(android.R.color.white),
                Base.Back(android.R.color.white),
                Base.Back(android.R.color.white),
                Base.Back(android.R.color.white)
            )
        ),
        Base(
            listOf(
                Base.Back(R.color.plan_back_pink, numberMark = 3, linkLine = 1),
                Base.Back(R.color.plan_back_pink, numberMark = 3, linkLine = 1),
                Base.Back(R.color.plan_back_pink),
                Base.Back(R.color.plan_back_yellow),
                Base.Back(R.color.plan_back_yellow, numberMark = 3, linkLine = 1),
                Base.Back(R.color.plan_back_pink, numberMark = 3, linkLine = 1),
                Base.Back(R.color.plan_back_yellow),
                Base.Back(android.R.color.white),
                Base.Back(android.R.color.white),
                Base.Back(android.R.color.white),
                Base.Back(android.R.color.white)
            )
        ),
        Base(
            listOf(
                Base.Back(R.color.plan_back_pink),
                Base.Back(R.color.plan_back_pink),
                Base.Back(R.color.plan_back_pink),
                Base.Back(R.color.plan_back_yellow),
                Base.Back(R.color.plan_back_yellow),
                Base.Back(R.color.plan_back_pink),
                Base.Back(R.color.plan_back_pink, numberMark = 1),
                Base.Back(android.R.color.white),
                Base.Back(android.R.color.white),
                Base.Back(android.R.color.white),
                Base.Back(android.R.color.white)
            )
        ),
        Base(
            listOf(
                Base.Back(R.color.plan_back_pink),
                Base.Back(R.color.plan_back_pink),
                Base.Back(R.color.plan_back_pink),
                Base.Back(android.R.color.white),
                Base.Back(R.color.plan_back_yellow),
                Base.Back(R.color.plan_back_pink),
                Base.Back(R.color.plan_back_pink),
                Base.Back(android.R.color.white),
                Base.Back(android.R.color.white),
                Base.Back(R.color.plan_back_yellow),
                Base.Back(android.R.color.white)
            )
        ),
        Base(
            listOf(
                Base.Back(R.color.plan_back_yellow),
                Base.Back(R.color.plan_back_yellow),
                Base.Back(R.color.plan_back_pink, numberMark = 3),
                Base.Back(android.R.color.white),
                Base.Back(R.color.plan_back_yellow),
                Base.Back(R.color.plan_back_pink),
                Base.Back(R.color.plan_back_pink),
                Base.Back(android.R.color.white),
                Base.Back(android.R.color.white),
                Base.Back(R.color.plan_back_yellow),
                Base.Back(android.R.color.white)
            )
        ),
        Base(
            listOf(
                Base.Back(R.color.plan_back_yellow),
                Base.Back(R.color.plan_back_yellow),
                Base.Back(R.color.plan_back_pink),
                Base.Back(android.R.color.white),
                Base.Back(android.R.color.white),
                Base.Back(R.color.plan_back_pink),
                Base.Back(R.color.plan_back_yellow),
                Base.Back(android.R.color.white),
                Base.Back(android.R.color.white),
                Base.Back(R.color.plan_back_yellow),
                Base.Back(android.R.color.white)
            )
        ),
        Base(
            listOf(
                Base.Back(R.color.plan_back_yellow),
                Base.Back(R.color.plan_back_yellow),
                Base.Back(R.color.plan_back_yellow),
                Base.Back(android.R.color.white),
                Base.Back(android.R.color.white),
                Base.Back(R.color.plan_back_pink),
                Base.Back(R.color.plan_back_yellow),
                Base.Back(android.R.color.white),
                Base.Back(android.R.color.white),
                Base.Back(R.color.plan_back_yellow),
                Base.Back(android.R.color.white)
            )
        ),
        Base(
            listOf(
                Base.Back(R.color.plan_back_yellow),
                Base.Back(R.color.plan_back_yellow),
                Base.Back(R.color.plan_back_yellow),
                Base.Back(android.R.color.white),
                Base.Back(android.R.color.white),
                Base.Back(R.color.plan_back_pink),
                Base.Back(R.color.plan_back_yellow),
                Base.Back(android.R.color.white),
                Base.Back(android.R.color.white),
                Base.Back(R.color.plan_back_yellow),
                Base.Back(android.R.color.white)
            )
        ),
        Base(
            listOf(
                Base.Back(R.color.plan_back_pink, numberMark = 4),
                Base.Back(R.color.plan_back_pink, numberMark = 4),
                Base.Back(android.R.color.white),
                Base.Back(android.R.color.white),
                Base.Back(android.R.color.white),
                Base.Back(R.color.plan_back_yellow),
                Base.Back(android.R.color.white),
                Base.Back(R.color.plan_back_pink, numberMark = 1),
                Base.Back(R.color.plan_back_pink, numberMark = 1),
                Base.Back(R.color.plan_back_yellow),
                Base.Back(R.color.plan_back_yellow, numberMark = 1)
            )
        ),
        Base(
            listOf(
                Base.Back(R.color.plan_back_pink),
                Base.Back(R.color.plan_back_yellow),
                Base.Back(android.R.color.white),
                Base.Back(android.R.color.white),
                Base.Back(android.R.color.white),
                Base.Back(R.color.plan_back_yellow),
                Base.Back(android.R.color.white),
                Base.Back(R.color.plan_back_yellow),
                Base.Back(R.color.plan_back_yellow),
                Base.Back(R.color.plan_back_yellow),
                Base.Back(R.color.plan_back_yellow)
            )
        ),
        Base(
            listOf(
                Base.Back(R.color.plan_back_pink),
                Base.Back(R.color.plan_back_yellow),
                Base.Back(android.R.color.white),
                Base.Back(android.R.color.white),
                Base.Back(android.R.color.white),
                Base.Back(R.color.plan_back_pink, numberMark = 4),
                Base.Back(android.R.color.white),
                Base.Back(R.color.plan_back_yellow),
                Base.Back(R.color.plan_back_pink, numberMark = 2),
                Base.Back(R.color.plan_back_yellow),
                Base.Back(R.color.plan_back_yellow)
            )
        ),
        Base(
            listOf(
                Base.Back(R.color.plan_back_pink, 0.5f),
                Base.Back(R.color.plan_back_yellow),
                Base.Back(android.R.color.white),
                Base.Back(android.R.color.white),
                Base.Back(android.R.color.white),
                Base.Back(R.color.plan_back_pink),
                Base.Back(android.R.color.white),
                Base.Back(R.color.plan_back_yellow),
                Base.Back(R.color.plan_back_pink),
                Base.Back(R.color.plan_back_yellow),
                Base.Back(R.color.plan_back_yellow)
            )
        ),
        Base(
            listOf(
                Base.Back(R.color.plan_back_yellow),
                Base.Back(R.color.plan_back_yellow),
                Base.Back(android.R.color.white),
                Base.Back(android.R.color.white),
                Base.Back(android.R.color.white),
                Base.Back(R.color.plan_back_pink, 0.5f),
                Base.Back(android.R.color.white),
                Base.Back(android.R.color.white),
                Base.Back(R.color.plan_back_pink, 0.25f),
                Base.Back(R.color.plan_back_yellow),
                Base.Back(R.color.plan_back_yellow)
            )
        ),
        Base(
            listOf(
                Base.Back(R.color.plan_back_yellow),
                Base.Back(R.color.plan_back_yellow),
                Base.Back(android.R.color.white),
                Base.Back(android.R.color.white),
                Base.Back(android.R.color.white),
                Base.Back(R.color.plan_back_yellow),
                Base.Back(android.R.color.white),
                Base.Back(android.R.color.white),
                Base.Back(android.R.color.white),
                Base.Back(R.color.plan_back_pink, numberMark = 1),
                Base.Back(R.color.plan_back_yellow)
            )
        ),
        Base(
            listOf(
                Base.Back(R.color.plan_back_yellow),
                Base.Back(R.color.plan_back_yellow),
                Base.Back(android.R.color.white),
                Base.Back(android.R.color.white),
                Base.Back(android.R.color.white),
                Base.Back(R.color.plan_back_yellow),
                Base.Back(android.R.color.white),
                Base.Back(android.R.color.white),
                Base.Back(android.R.color.white),
                Base.Back(R.color.plan_back_pink, numberMark = 3),
                Base.Back(R.color.plan_back_yellow)
            )
        ),
        Base(
            listOf(
                Base.Back(android.R.color.white),
                Base.Back(android.R.color.white),
                Base.Back(android.R.color.white),
                Base.Back(android.R.color.white),
                Base.Back(android.R.color.white),
                Base.Back(R.color.plan_back_yellow),
                Base.Back(android.R.color.white),
                Base.Back(R.color.plan_back_pink, numberMark = 2),
                Base.Back(android.R.color.white),
                Base.Back(R.color.plan_back_yellow),
                Base.Back(R.color.plan_back_yellow, numberMark = 2)
            )
        )
    )

    /**
     * Holds white balloon drawables, indexed directly by adapter position. Every row except the
     * one equal to months uses them. There must be an entry for each row index of baseSetting, or
     * binding that row throws ArrayIndexOutOfBoundsException.
     */
    private val balloonWhiteIdArray = intArrayOf(
        R.drawable.plan_balloon_white_0,
        R.drawable.plan_balloon_white_1,
        R.drawable.plan_balloon_white_2,
        R.drawable.plan_balloon_white_3,
        R.drawable.plan_balloon_white_4,
        R.drawable.plan_balloon_white_5,
        R.drawable.plan_balloon_white_6,
        R.drawable.plan_balloon_white_7,
        R.drawable.plan_balloon_white_8,
        R.drawable.plan_balloon_white_9,
        R.drawable.plan_balloon_white_10,
        R.drawable.plan_balloon_white_11,
        R.drawable.plan_balloon_white_12,
        R.drawable.plan_balloon_white_13,
        R.drawable.plan_balloon_white_14,
        R.drawable.plan_balloon_white_15,
        R.drawable.plan_balloon_white_16,
        R.drawable.plan_balloon_white_17,
        R.drawable.plan_balloon_white_18,
        R.drawable.plan_balloon_white_19
    )

    /**
     * Holds the pink counterparts, indexed the same way. Only the row whose position equals months
     * reads from this array.
     */
    private val balloonPinkIdArray = intArrayOf(
        R.drawable.plan_balloon_pink_0,
        R.drawable.plan_balloon_pink_1,
        R.drawable.plan_balloon_pink_2,
        R.drawable.plan_balloon_pink_3,
        R.drawable.plan_balloon_pink_4,
        R.drawable.plan_balloon_pink_5,
        R.drawable.plan_balloon_pink_6,
        R.drawable.plan_balloon_pink_7,
        R.drawable.plan_balloon_pink_8,
        R.drawable.plan_balloon_pink_9,
        R.drawable.plan_balloon_pink_10,
        R.drawable.plan_balloon_pink_11,
        R.drawable.plan_balloon_pink_12,
        R.drawable.plan_balloon_pink_13,
        R.drawable.plan_balloon_pink_14,
        R.drawable.plan_balloon_pink_15,
        R.drawable.plan_balloon_pink_16,
        R.drawable.plan_balloon_pink_17,
        R.drawable.plan_balloon_pink_18,
        R.drawable.plan_balloon_pink_19
    )

    /**
     * Holds the balloon and the eleven frame views of one row. They are looked up once when the
     * row is inflated and then reused for whichever position the row is bound to next.
     */
    class PlanViewHolder(row: View) : RecyclerView.ViewHolder(row) {

        // This is public because onBindViewHolder sets its image, tag and click listener directly.
        val balloon: ImageView = row.findViewById(R.id.months_balloon)

        // The frames are private and are reached only by column index through frameArray.
        private val hib: ConstraintLayout = row.findViewById(R.id.type_hib)
        private val shoni: ConstraintLayout = row.findViewById(R.id.type_shoni)
        private val dptipv: ConstraintLayout = row.findViewById(R.id.type_dptipv)
        private val bcg: ConstraintLayout = row.findViewById(R.id.type_bcg)
        private val mr: ConstraintLayout = row.findViewById(R.id.type_mr)
        private val nihon: ConstraintLayout = row.findViewById(R.id.type_nihon)
        private val btype: ConstraintLayout = row.findViewById(R.id.type_btype)
        private val mizu: ConstraintLayout = row.findViewById(R.id.type_mizu)
        private val rota2: ConstraintLayout = row.findViewById(R.id.type_rota2)
        private val rota3: ConstraintLayout = row.findViewById(R.id.type_rota3)
        private val otafuku: ConstraintLayout = row.findViewById(R.id.type_otafuku)

        // The order here defines the columns. Index i is styled by backArray[i] and tagged
        // "position-(i+1)", so hib is column 1 and otafuku is column 11. Only otafuku, at index
        // 10, gets the blue and "any" resources. Reordering this list changes both the styling and
        // the tag that each frame reports.
        val frameArray = listOf(
            hib,
            shoni,
            dptipv,
            bcg,
            mr,
            nihon,
            btype,
            mizu,
            rota2,
            rota3,
            otafuku
        )
    }

    companion object {
        /**
         * Frames with an index below this value (0–9) use pink link lines, red numbers and the
         * regular frame drawables. Index 10 uses the blue and "any" variants.
         */
        private const val TYPE_REGULAR_COUNT = 10

        /**
         * These are the values of Back.linkLine. The when in onBindViewHolder matches 0, 1 and 2
         * by these constants. Any other value, 3 included, falls into the else branch that shows
         * the full-width line.
         */
        private const val LINK_LINE_GONE = 0
        private const val LINK_LINE_START_TO_GUIDELINE = 1
        private const val LINK_LINE_GUIDELINE_TO_END = 2
        private const val LINK_LINE_START_TO_END = 3
    }

    /**
     * The count comes only from the table, not from months, so the list always shows the same 19
     * rows.
     */
    override fun getItemCount(): Int = baseSetting.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanViewHolder {
        // viewType is ignored because every row uses item_plan. attachToRoot is false because
        // RecyclerView attaches the row itself, and parent is still passed so the layout params
        // are resolved against it.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_plan, parent, false)
        return PlanViewHolder(view)
    }

    /**
     * Restyles the whole row from baseSetting[position]. A holder can be rebound to any row, so
     * each branch below sets visibility, drawables and badge width explicitly rather than trusting
     * what an earlier bind left behind.
     */
    override fun onBindViewHolder(holder: PlanViewHolder, position: Int) {
        // Only the row whose position equals months gets the pink balloon; every other row gets
        // the white one.
        if (position != months) {
            holder.balloon.setImageResource(balloonWhiteIdArray[position])
        } else {
            holder.balloon.setImageResource(balloonPinkIdArray[position])
        }

        // Column 0 is reserved for the balloon, so tapping it in row 4 reports "4-0".
        holder.balloon.tag = "$position-0"
        // The lambda reads the tag from the clicked view at click time instead of capturing
        // position, so it always reports whatever the latest bind wrote.
        holder.balloon.setOnClickListener {
            listener.onPlanClick(it.tag.toString())
        }

        // Walks all eleven frames. index picks both the Back in this row's backArray and the
        // regular or "any" resource family.
        for (index in 0 until holder.frameArray.size) {
            val frame = holder.frameArray[index]

            // backColor is a colour resource id, so it goes through setBackgroundResource. The
            // table uses only white, plan_back_yellow and plan_back_pink.
            frame.setBackgroundResource(baseSetting[position].backArray[index].backColor)

            // The view is found inside this frame, so each of the eleven frames must contain its
            // own view with this id.
            val dashLine = frame.findViewById<View>(R.id.dash_line_half_yellow)

            // 縦半分点線の設定
            if (baseSetting[position].backArray[index].guidePercent == 0.0f) {
                // A guidePercent of 0 means the frame has no split. The dash line view then only
                // draws the frame border, using the transparent variant of the regular or "any"
                // drawable.
                if (index < TYPE_REGULAR_COUNT) {
                    // Only position 18, the last row, fails this test. That row gets a plain
                    // transparent background, which drops the border as well.
                    if (position < baseSetting.size - 1) {
                        dashLine.setBackgroundResource(R.drawable.plan_frame_regular_transparent)
                    } else {
                        // 最終行は枠線も透明にする
                        dashLine.setBackgroundResource(android.R.color.transparent)
                    }
                } else {
                    // This is the same last-row rule, applied to the frame at index 10 with the
                    // "any" drawable.
                    if (position < baseSetting.size - 1) {
                        dashLine.setBackgroundResource(R.drawable.plan_frame_any_transparent)
                    } else {
                        // 最終行は枠線も透明にする
                        dashLine.setBackgroundResource(android.R.color.transparent)
                    }
                }
            } else {
                // A non-zero guidePercent moves the split. For example, row 15 at index 8 uses
                // 0.25f, which puts the guideline a quarter of the way across the frame, and the
                // dash line switches to the yellow drawable.
                val guideline = frame.findViewById<Guideline>(R.id.vertical_center_guideline)
                guideline.setGuidelinePercent(baseSetting[position].backArray[index].guidePercent)

                // The yellow drawable is chosen by family, using the same index rule as the
                // transparent ones above.
                if (index < TYPE_REGULAR_COUNT) {
                    dashLine.setBackgroundResource(R.drawable.plan_frame_regular_yellow)
                } else {
                    dashLine.setBackgroundResource(R.drawable.plan_frame_any_yellow)
                }
            }

            // 連結線の設定
            val linkLineStart = frame.findViewById<View>(R.id.link_line_start)
            // The frame has three alternative lines: start half, end half and full width. Each
            // case below shows exactly one of them, or none.
            val linkLineEnd = frame.findViewById<View>(R.id.link_line_end)
            val linkLineAll = frame.findViewById<View>(R.id.link_line_all)
            // For example, row 2 at index 0 has linkLine 2. Only link_line_end is shown there, in
            // plan_link_pink, and the guideline is set to 0.5.
            when (baseSetting[position].backArray[index].linkLine) {
                LINK_LINE_GONE -> {
                    linkLineStart.visibility = View.GONE
                    linkLineEnd.visibility = View.GONE
                    linkLineAll.visibility = View.GONE
                }
                // Both half-line cases pin the guideline at 0.5f. Because this step runs after the
                // split-line step, it overrides any guidePercent set on the same Back.
                LINK_LINE_START_TO_GUIDELINE -> {
                    linkLineStart.visibility = View.VISIBLE
                    linkLineEnd.visibility = View.GONE
                    linkLineAll.visibility = View.GONE

                    val guideline = frame.findViewById<Guideline>(R.id.vertical_center_guideline)
                    guideline.setGuidelinePercent(0.5f)

                    if (index < TYPE_REGULAR_COUNT) {
                        linkLineStart.setBackgroundResource(R.color.plan_link_pink)
                    } else {
                        linkLineStart.setBackgroundResource(R.color.plan_link_blue)
                    }

                }
                // This mirrors the start-half case, showing the line from the guideline to the end
                // side.
                LINK_LINE_GUIDELINE_TO_END -> {
                    linkLineStart.visibility = View.GONE
                    linkLineEnd.visibility = View.VISIBLE
                    linkLineAll.visibility = View.GONE

                    val guideline = frame.findViewById<Guideline>(R.id.vertical_center_guideline)
                    guideline.setGuidelinePercent(0.5f)

                    if (index < TYPE_REGULAR_COUNT) {
                        linkLineEnd.setBackgroundResource(R.color.plan_link_pink)
                    } else {
                        linkLineEnd.setBackgroundResource(R.color.plan_link_blue)
                    }
                }
                // LINK_LINE_START_TO_END
                else -> {
                    // The full-width line does not depend on the guideline, so the guideline keeps
                    // whatever the split-line step gave it.
                    linkLineStart.visibility = View.GONE
                    linkLineEnd.visibility = View.GONE
                    linkLineAll.visibility = View.VISIBLE

                    if (index < TYPE_REGULAR_COUNT) {
                        linkLineAll.setBackgroundResource(R.color.plan_link_pink)
                    } else {
                        linkLineAll.setBackgroundResource(R.color.plan_link_blue)
                    }
                }
            }

            // ナンバーの設定
            val number = frame.findViewById<ImageView>(R.id.number)
            // numberMark chooses the badge image. 0 hides the badge and 1–3 each have their own
            // image, while 4 and any larger value fall to the else branch and show the 4 image.
            when (baseSetting[position].backArray[index].numberMark) {
                0 -> {
                    number.visibility = View.GONE
                }
                1 -> {
                    number.visibility = View.VISIBLE

                    // Each visible case rebuilds a ConstraintSet from the frame and sets the
                    // badge's percent width. This matters because a reused frame may still carry
                    // the width from a previous bind.
                    if (index < TYPE_REGULAR_COUNT) {
                        // Only the frame at index 9 (rota3) gets the wider 1-to-2 image at 0.8
                        // width. For example, row 16 at index 9 has numberMark 1 and gets 0.8. If
                        // the same holder is later bound to row 17, where index 9 has numberMark
                        // 3, the case 3 branch puts the width back to 0.5.
                        if (index != 9) {
                            number.setImageResource(R.drawable.plan_number_red_1)
                            val cs = ConstraintSet()
                            // clone captures the frame's current constraints, so applyTo
                            // afterwards changes the badge width and reapplies the rest exactly as
                            // cloned.
                            cs.clone(frame)
                            cs.constrainPercentWidth(number.id, 0.5f)
                            cs.applyTo(frame)
                        } else {
                            // 1〜2の画像を使い、幅を広げる
                            number.setImageResource(R.drawable.plan_number_red_1to2)
                            val cs = ConstraintSet()
                            cs.clone(frame)
                            cs.constrainPercentWidth(number.id, 0.8f)
                            cs.applyTo(frame)
                        }
                    } else {
                        // The frame at index 10 (otafuku) shows the blue 1 image at half width.
                        // The wide 1-to-2 image is never used in this frame.
                        number.setImageResource(R.drawable.plan_number_blue_1)
                        val cs = ConstraintSet()
                        cs.clone(frame)
                        cs.constrainPercentWidth(number.id, 0.5f)
                        cs.applyTo(frame)
                    }
                }
                // Cases 2, 3 and the else branch share the 0.5f width and differ only in the image
                // they show.
                2 -> {
                    number.visibility = View.VISIBLE
                    val cs = ConstraintSet()
                    cs.clone(frame)
                    cs.constrainPercentWidth(number.id, 0.5f)
                    cs.applyTo(frame)

                    if (index < TYPE_REGULAR_COUNT) {
                        number.setImageResource(R.drawable.plan_number_red_2)
                    } else {
                        number.setImageResource(R.drawable.plan_number_blue_2)
                    }
                }
                3 -> {
                    number.visibility = View.VISIBLE
                    val cs = ConstraintSet()
                    cs.clone(frame)
                    cs.constrainPercentWidth(number.id, 0.5f)
                    cs.applyTo(frame)

                    if (index < TYPE_REGULAR_COUNT) {
                        number.setImageResource(R.drawable.plan_number_red_3)
                    } else {
                        number.setImageResource(R.drawable.plan_number_blue_3)
                    }
                }
                else -> {
                    number.visibility = View.VISIBLE
                    val cs = ConstraintSet()
                    cs.clone(frame)
                    cs.constrainPercentWidth(number.id, 0.5f)
                    cs.applyTo(frame)

                    if (index < TYPE_REGULAR_COUNT) {
                        number.setImageResource(R.drawable.plan_number_red_4)
                    } else {
                        number.setImageResource(R.drawable.plan_number_blue_4)
                    }
                }
            }

            // Frames report columns 1 to 11. In row 3, index 0 (hib) gives "3-1" and index 10
            // (otafuku) gives "3-11".
            frame.tag = "$position-${index + 1}"
            // As with the balloon, the tag is read at click time, so a recycled frame reports the
            // row it currently shows.
            frame.setOnClickListener {
                listener.onPlanClick(it.tag.toString())
            }
        }
    }

    /**
     * adapter内の要素
     * @param backArray 各枠（ConstraintLayout）の表示設定のList（要素数11）
     */
    private class Base(val backArray: List<Back>) {

        /**
         * Describes one cell. backColor is a colour resource id for the frame background.
         * guidePercent is the value passed to setGuidelinePercent, where 0 means no split.
         * numberMark is 0–4 and selects the badge, and linkLine takes the LINK_LINE_* values. With
         * all defaults the result is a plain coloured cell.
         */
        class Back(
            val backColor: Int,
            val guidePercent: Float = 0f,
            val numberMark: Int = 0,
            val linkLine: Int = 0
        )
    }

    /**
     * Receives every tap in the grid. onPlanClick gets the tapped view's tag as "position-column":
     * column 0 is the balloon, and columns 1–11 are the frames in frameArray order.
     */
    interface OnItemClickListener {
        fun onPlanClick(tag: String)
    }
}
