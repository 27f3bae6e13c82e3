/*
 * Inflates every generated binding class and a listed set of layouts under Robolectric, collecting
 * each failure as a message so one run reports all broken layouts. The first test finds binding
 * classes by listing the databinding source folder and calls each static inflate through
 * reflection. For data bindings it sets every variable to a probe value, binds, and clicks every
 * clickable view. It then checks that each listener proxy was called and each probe text shown.
 * The second test walks the byHand table, inflating each layout and following each V path of ids
 * to check that the view exists and has the expected type.
 */
package jp.co.fenvelin.android.love_baby.ui

import android.app.Application
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.NumberPicker
import android.widget.TextView
import android.widget.TimePicker
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.SwitchCompat
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.TextInputEditText
import jp.co.fenvelin.android.love_baby.R
import jp.co.fenvelin.android.love_baby.activity.StartActivity
import jp.co.fenvelin.android.love_baby.databinding.ActivityStartBinding
import jp.co.fenvelin.android.love_baby.core.lib.PRWebView
import jp.co.fenvelin.android.love_baby.data.db.room.AppRoomDatabase
import jp.co.fenvelin.android.love_baby.data.db.room.entity.BabyEntity
import jp.co.fenvelin.android.love_baby.data.db.room.entity.SicknessEntity
import jp.co.fenvelin.android.love_baby.data.db.room.entity.VaccineMasterEntity
import jp.co.fenvelin.android.love_baby.data.db.room.model.SettingDisplayVaccinesModel
import jp.co.fenvelin.android.love_baby.data.db.room.model.SicknessListModel
import jp.co.fenvelin.android.love_baby.data.model.SicknessDescriptionsData
import jp.co.fenvelin.android.love_baby.repository.BabyRepository
import jp.co.fenvelin.android.love_baby.repository.SicknessRepository
import jp.co.fenvelin.android.love_baby.ui.view.HeightChartView
import jp.co.fenvelin.android.love_baby.ui.view.NonScrollableGridView
import jp.co.fenvelin.android.love_baby.ui.view.WeightChartView
import jp.co.fenvelin.android.love_baby.viewmodel.SicknessDetailViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.lang.reflect.Modifier
import java.lang.reflect.Proxy
import kotlin.reflect.KClass

/**
 * Every layout the app inflates, through its binding class or by hand, holds the views its code
 * looks up, of the types it casts them to; data-binding layouts go through the mapper to their
 * BindingImpl and show the variables they are given.
 */
@RunWith(RobolectricTestRunner::class)
class LayoutInflationTest {

    /**
     * A plain AppCompatActivity set up once per test instance; its AppTheme wrapper gives the
     * inflater the app's theme attributes.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val inflater = LayoutInflater.from(ContextThemeWrapper(activity, R.style.AppTheme))
    /**
     * Lazy, so a StartActivity is created only when the loop reaches ActivityStartBinding;
     * create() alone is used and the activity is not started.
     */
    private val startInflater by lazy { LayoutInflater.from(Robolectric.buildActivity(StartActivity::class.java).create().get()) }

    @Test
    fun everyBindingClassInflatesItsLayout() {
        // A relative path, resolved against the test run's working directory; list() returns null
        // if the folder is not there, and the !! then fails the test.
        val dir = File("src/main/java/jp/co/fenvelin/android/love_baby/databinding")
        // Only the abstract binding classes are taken; their Impl classes are reached through
        // inflate.
        val classes = dir.list()!!.filter { it.endsWith(".java") && !it.endsWith("BindingImpl.java") }
            .map { Class.forName("jp.co.fenvelin.android.love_baby.databinding." + it.removeSuffix(".java")) }
        val failures = mutableListOf<String>()
        for (cls in classes) {
            try {
                // Each binding class must have the static inflate(LayoutInflater, ViewGroup,
                // boolean); Boolean::class.javaPrimitiveType selects the primitive boolean
                // parameter.
                val inflate = cls.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                // activity_start hosts the nav graph's Hilt fragments, so it inflates in its own activity.
                val host = if (cls == ActivityStartBinding::class.java) startInflater else inflater
                // Invoked on null since the method is static, into a throwaway FrameLayout with
                // attachToParent false; a null result becomes a failure.
                val binding = inflate.invoke(null, host, FrameLayout(activity), false) as ViewBinding?
                    ?: throw AssertionError("no binding (layout not in DataBinderMapperImpl?)")
                if (binding is ViewDataBinding) {
                    // A data binding must come back as the class named after the binding class
                    // plus Impl.
                    if (binding.javaClass.name != cls.name + "Impl") throw AssertionError("mapper gave ${binding.javaClass.name}")
                    bindVariables(cls, binding)
                }
            } catch (e: Throwable) {
                // Exceptions thrown inside inflate arrive wrapped in InvocationTargetException;
                // the wrapped one is reported.
                val cause = (e as? java.lang.reflect.InvocationTargetException)?.targetException ?: e
                // The innermost cause is appended after an arrow when it differs, as in
                // SomeBinding: X <- Y, so a nested failure stays visible.
                failures += "${cls.simpleName}: $cause" + (generateSequence(cause) { it.cause }.last().takeIf { it !== cause }?.let { " <- $it" } ?: "")
            }
        }
        // Guards the folder listing: finding 70 or fewer classes fails even with no inflation
        // failures.
        assertTrue(classes.size > 70)
        // Comparing with an empty string puts every collected failure into the assertion message.
        assertEquals("", failures.joinToString("\n"))
    }

    /** Sets every variable of a data binding, binds, and checks the views show and forward them. */
    private fun bindVariables(cls: Class<*>, binding: ViewDataBinding) {
        // clicked collects names of setters whose proxy saw a call; texts collects strings the
        // bound views must show.
        val clicked = mutableSetOf<String>()
        val texts = mutableListOf<String>()
        // The variable setters are the abstract one-argument set methods declared on the binding
        // class itself.
        val setters = cls.declaredMethods.filter {
            Modifier.isAbstract(it.modifiers) && it.name.startsWith("set") && it.parameterCount == 1
        }
        for (setter in setters) {
            val type = setter.parameterTypes[0]
            val value: Any = when {
                // Interface variables get a dynamic proxy that records its setter's name when one
                // of the interface's own methods is called.
                type.isInterface -> Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, _ ->
                    if (m.declaringClass == type) clicked += setter.name
                    // Methods returning primitive boolean get false, since null cannot be unboxed;
                    // every other call returns null.
                    if (m.returnType == Boolean::class.javaPrimitiveType) false else null
                }
                // Each known variable type gets a value carrying a distinct text, recorded as one
                // that must appear.
                type == VaccineMasterEntity::class.java -> VaccineMasterEntity(vaccineName = "テスト接種A", maxTimes = 3).also { texts += it.vaccineName }
                type == SettingDisplayVaccinesModel::class.java -> SettingDisplayVaccinesModel(type = 3, vaccineName = "テスト接種B").also { texts += it.vaccineName }
                type == SicknessDescriptionsData::class.java -> SicknessDescriptionsData.HFMD.also { texts += it.buttonText!! }
                type == SicknessListModel::class.java -> SicknessListModel("s", "b", 0L, "テスト記録C", "", 0L).also { texts += it.title }
                type == SicknessDetailViewModel::class.java -> sicknessDetailViewModel("テスト記録D").also { texts += "テスト記録D" }
                else -> throw AssertionError("no test value for variable ${setter.name}(${type.simpleName})")
            }
            setter.invoke(binding, value)
        }
        // A lifecycle owner lets the layout observe LiveData, and executePendingBindings applies
        // the values now instead of on the next frame.
        binding.lifecycleOwner = activity
        binding.executePendingBindings()
        val views = mutableListOf<View>()
        // Collects the root and all its descendants depth-first.
        fun walk(v: View) { views += v; if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i)) }
        walk(binding.root)
        // Every view with a click listener, and every CompoundButton, is clicked once.
        views.filter { it.hasOnClickListeners() || it is CompoundButton }.forEach { it.performClick() }
        val listeners = setters.filter { it.parameterTypes[0].isInterface }.map { it.name }.toSet()
        // Each interface-typed variable must have been called by some click; the message lists
        // those never called.
        if (clicked != listeners) throw AssertionError("listeners never called: ${listeners - clicked}")
        val shown = views.filterIsInstance<TextView>().map { it.text.toString() }
        // A text counts as shown when some TextView contains it, not only on an exact match.
        val missing = texts.filter { t -> shown.none { it.contains(t) } }
        if (missing.isNotEmpty()) throw AssertionError("not shown: $missing")
    }

    private fun sicknessDetailViewModel(title: String): SicknessDetailViewModel {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val db = AppRoomDatabase.getInstance(app)
        // A baby row and a sickness row for it are written first, so the view model has a record
        // to load.
        val baby = BabyEntity(bname = "テスト", birthday = 0L)
        val entity = SicknessEntity(bid = baby.bid, datetime = 0L, title = title)
        runBlocking {
            BabyRepository.getInstance(db).createBaby(baby)
            SicknessRepository.getInstance(db).createSickness(entity)
        }
        // The view model reads the record's id from the saved-state key sickness_id.
        val vm = SicknessDetailViewModel(app, SavedStateHandle(mapOf("sickness_id" to entity._id)))
        // Polls up to 10 seconds until sicknessTblData has a value, sleeping and then idling the
        // main looper so posted updates arrive; after the deadline the view model is returned as
        // it is.
        val end = System.currentTimeMillis() + 10_000
        while (vm.sicknessTblData.value == null && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return vm
    }

    /**
     * Expected view type plus the id path to it; each id is searched inside the view the previous
     * one found, and an empty path checks the layout root itself.
     */
    private class V(val type: KClass<out View>, vararg val path: Int)

    /** Layouts the code inflates by hand (or looks into by id), with the views it finds and casts. */
    private val byHand: Map<Int, List<V>> = mapOf(
        R.layout.activity_splash to listOf(),
        R.layout.item_baby_info to listOf(V(TextView::class, R.id.name), V(ImageView::class, R.id.icon)),
        R.layout.item_vac_grid to listOf(V(TextView::class, R.id.text), V(ImageView::class, R.id.image), V(TextView::class, R.id.inoculation_date)),
        R.layout.item_vac_list to listOf(
            V(LinearLayout::class, R.id.item_layout), V(TextView::class, R.id.name), V(TextView::class, R.id.header),
            V(NonScrollableGridView::class, R.id.grid), V(ConstraintLayout::class, R.id.item_content),
            V(TextView::class, R.id.count_text), V(TextView::class, R.id.period), V(ImageView::class, R.id.image_guide)),
        R.layout.item_vac_same_time_choice to listOf(V(TextView::class, R.id.name), V(SwitchCompat::class, R.id.vaccinated), V(TextView::class, R.id.indicate_text)),
        R.layout.item_vac_schedule to listOf(
            V(TextView::class, R.id.text), V(ImageView::class, R.id.image), V(TextView::class, R.id.date),
            V(LinearLayout::class, R.id.item_vac_schedule_root), V(LinearLayout::class, R.id.indicate), V(TextView::class, R.id.indicate_text)),
        R.layout.item_vac_update_list to listOf(V(TextView::class, R.id.name)),
        R.layout.item_calendar to listOf(
            V(LinearLayout::class, R.id.root), V(TextView::class, R.id.day), V(LinearLayout::class, R.id.imageLayout),
            V(ImageView::class, R.id.image1), V(ImageView::class, R.id.image2)),
        R.layout.item_plan to listOf(V(ImageView::class, R.id.months_balloon)) + listOf(
            R.id.type_hib, R.id.type_shoni, R.id.type_dptipv, R.id.type_bcg, R.id.type_mr, R.id.type_nihon,
            R.id.type_btype, R.id.type_mizu, R.id.type_rota2, R.id.type_rota3, R.id.type_otafuku
        ).flatMap { frame ->
            listOf(V(ConstraintLayout::class, frame), V(View::class, frame, R.id.dash_line_half_yellow),
                V(Guideline::class, frame, R.id.vertical_center_guideline), V(View::class, frame, R.id.link_line_start),
                V(View::class, frame, R.id.link_line_end), V(View::class, frame, R.id.link_line_all), V(ImageView::class, frame, R.id.number))
        },
        R.layout.renew_fragment_plan to listOf(
            R.id.title_hib, R.id.title_shoni, R.id.title_btype, R.id.title_rota2, R.id.title_rota3, R.id.title_dptipv,
            R.id.title_bcg, R.id.title_mr, R.id.title_mizu, R.id.title_nihon, R.id.title_otafuku
        ).flatMap { listOf(V(ConstraintLayout::class, it), V(TextView::class, it, R.id.vaccine_name), V(ImageView::class, it, R.id.vaccine_mark)) },
        R.layout.renew_fragment_mama to listOf(V(View::class, R.id.balloon_back), V(ListView::class, R.id.present_list)),
        R.layout.include_toolbar_icon to listOf(V(ImageView::class, R.id.present_button), V(TextView::class, R.id.present_button_new_mark)),
        R.layout.item_present to listOf(V(ImageView::class, R.id.image), V(TextView::class, R.id.text), V(ImageView::class, R.id.new_mark)),
        R.layout.renew_fragment_chart_height to listOf(V(HeightChartView::class, R.id.chart), V(View::class, R.id.regist_button), V(View::class, R.id.show_button)),
        R.layout.renew_fragment_chart_weight to listOf(V(WeightChartView::class, R.id.chart), V(View::class, R.id.regist_button), V(View::class, R.id.show_button)),
        R.layout.renew_view_embedded to listOf(V(PRWebView::class)),
        R.layout.dialog_vac_update_menu to listOf(V(TextView::class, R.id.message), V(ListView::class, R.id.list), V(View::class, R.id.altogether), V(View::class, R.id.only_this)),
        R.layout.dialog_vac_same_time_choice to listOf(V(TextView::class, R.id.date), V(ListView::class, R.id.list), V(View::class, R.id.close)),
        R.layout.dialog_baby_info to listOf(V(ComposeView::class, R.id.info_layout), V(ListView::class, R.id.list), V(ListView::class, R.id.list_3), V(View::class, R.id.sepa)),
        R.layout.dialog_vac_menu to listOf(V(TextView::class, R.id.name), V(View::class, R.id.vaccinated), V(View::class, R.id.confirmed)),
        R.layout.dialog_additional_vaccines_updated to listOf(V(View::class, R.id.close)),
        R.layout.dialog_text_input to listOf(V(TextView::class, R.id.label), V(TextInputEditText::class, R.id.text), V(ImageView::class, R.id.delete)),
        R.layout.dialog_growth_input to listOf(
            V(NumberPicker::class, R.id.numberPicker1), V(NumberPicker::class, R.id.numberPicker2),
            V(NumberPicker::class, R.id.numberPicker3), V(TextView::class, R.id.unit)),
        R.layout.dialog_message_and_info to listOf(V(TextView::class, R.id.message), V(TextView::class, R.id.info)),
        R.layout.dialog_set_time to listOf(V(TimePicker::class, R.id.timePicker)),
        R.layout.item_growth_data to listOf(V(TextView::class, R.id.value), V(TextView::class, R.id.date), V(View::class, R.id.root)),
        R.layout.item_growth_data_delete to listOf(V(TextView::class, R.id.value), V(TextView::class, R.id.date), V(View::class, R.id.root)),
        R.layout.item_baby_list to listOf(V(ImageView::class, R.id.icon), V(View::class, R.id.detail), V(TextView::class, R.id.text)),
        R.layout.item_baby_list_add to listOf(),
        R.layout.fragment_praise to listOf(V(ImageView::class, R.id.img_praise), V(ImageButton::class, R.id.close)),
        R.layout.view_walk_through_page to listOf(V(ImageView::class, R.id.image)),
        // The diary screens wait in src/pending; their layouts keep the ids those classes bind.
        R.layout.list_icon to listOf(V(ImageView::class, R.id.icon), V(TextView::class, R.id.text)),
        R.layout.renew_fragment_diary to listOf(
            V(TextView::class, R.id.diary_date), V(TextView::class, R.id.diary_title), V(ImageView::class, R.id.diary_image),
            V(TextView::class, R.id.diary_message), V(LinearLayout::class, R.id.contents_layout),
            V(LinearLayout::class, R.id.edit_button_layout), V(LinearLayout::class, R.id.add_button_layout)),
        R.layout.renew_fragment_diary_edit to listOf(
            V(TextView::class, R.id.title), V(ImageButton::class, R.id.back), V(TextView::class, R.id.diary_date),
            V(ImageButton::class, R.id.diary_icon), V(EditText::class, R.id.diary_title), V(TextView::class, R.id.diary_contents),
            V(View::class, R.id.commit), V(View::class, R.id.camera), V(View::class, R.id.album)),
    )

    @Test
    fun layoutsInflatedByHandHoldTheViewsTheirCodeFinds() {
        val failures = mutableListOf<String>()
        for ((layout, specs) in byHand) {
            // The resource entry name labels each failure.
            val name = activity.resources.getResourceEntryName(layout)
            val root = try {
                // Inflated with the themed inflater into a throwaway parent; a layout that fails
                // to inflate records one failure and its views are skipped.
                inflater.inflate(layout, FrameLayout(activity), false)
            } catch (e: Exception) {
                failures += "$name: $e"; continue
            }
            for (spec in specs) {
                var view: View? = root
                // Follows the path one id at a time; a missing id makes the rest of the path null.
                for (id in spec.path) view = view?.findViewById(id)
                // Joined entry names, such as type_hib/number, show where in the layout the lookup
                // failed.
                val where = spec.path.joinToString("/") { activity.resources.getResourceEntryName(it) }
                // A missing view and a view of the wrong type are recorded separately, with the
                // actual class name in the second case.
                if (view == null) failures += "$name: no $where"
                else if (!spec.type.java.isInstance(view)) failures += "$name: $where is ${view.javaClass.simpleName}, not ${spec.type.simpleName}"
            }
        }
        // All failures are compared as one text, so the message lists every layout problem.
        assertEquals("", failures.joinToString("\n"))
    }
}
