/*
 * Lets the user edit a group's allowed countries. It loads the stored country codes from the group
 * passed in the intent and shows the matching countries. Countries are added through a country
 * picker and removed by swiping a row left. On back press the joined codes are sent to the server.
 * The countriesList field is the same list object the adapter mutates, so additions and swipe
 * removals are exactly what gets submitted. While a row is swiped, a red strip with a dustbin icon
 * is painted behind it.
 */
package com.belralor.lormetra.features.main.allowedcountries

import android.app.Activity
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valrelia.common.setVisible
import com.belralor.lormetra.R
import com.belralor.lormetra.core.helper.utils.IdenediEnums
import com.belralor.lormetra.core.ion.responsebeans.members.Member
import com.belralor.lormetra.core.managers.RemoteConfigManager
import com.belralor.lormetra.core.platform.BaseActivity
import com.belralor.lormetra.features.apis.ApiURLs
import com.belralor.lormetra.features.apis.StemAPIs
import com.belralor.lormetra.features.others.countrypicker.Country
import com.belralor.lormetra.features.others.countrypicker.CountryPicker
import com.belralor.lormetra.features.singlecontroller.StemCompRoot

import android.content.Intent

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AllowedCountries : BaseActivity() {

    /**
     * Group read from the intent extra; its allowed-country set is overwritten after a successful
     * save, and the group is sent back as the activity result.
     */
    var groupData: Member? = null
    /**
     * Read from the intent, defaulting to false, and passed unchanged in the save request.
     */
    var isGroupJoinByInvitationOnly: Boolean = false
    /**
     * Backing list shared by reference with the adapter, so adapter addItem/removeAt calls change
     * this list too.
     */
    val countriesList = ArrayList<Country>();
    private var allowedCountriesAdapter: AllowedCountriesAdapter? = null
    /**
     * This field and the four below are filled by initalizeSwipeCallBack and read by onChildDraw
     * while a row is swiped.
     */
    private var clearPaint: Paint? = null
    private var deleteIcon: Drawable? = null
    private var intrinsicWidth = 0
    private var intrinsicHeight = 0
    private var background: ColorDrawable? = null
    private var backgroundColor = 0
    lateinit var apiService: StemAPIs
    override fun layoutId(): Int {
        return R.layout.activity_allowed_countries
    }

    /**
     * initialize must run before initializeAdapter because it creates the adapter that gets
     * attached to the RecyclerView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        changeStatusBarColor(true)
        super.onCreate(savedInstanceState)
        initialize()
        initializeAdapter()
        initalizeSwipeCallBack()

        var btnShowCountries : AppCompatButton? = findViewById(R.id.btnShowAllowedCountries)
        btnShowCountries?.setOnClickListener {
            var picker = CountryPicker.newInstance("Select Country")
            // The picker receives the live backing list; each picked country is appended through
            // the adapter so the row is inserted and the empty view refreshed.
            CountryPicker.setAddedCountries(countriesList);
            picker.setListener { item ->
                allowedCountriesAdapter?.addItem(item)
                handleEmptyViews()
            }

            picker.show(supportFragmentManager, "COUNTRY_PICKER")
        }
    }


    private fun initialize() {
        // apiService is lateinit, so it must be set here before executeAllowedCountriesCall can
        // run.
        apiService = StemCompRoot().getService(this, ApiURLs.getBaseUrl(false), ApiURLs.idenediAccessToken)
        allowedCountriesAdapter = AllowedCountriesAdapter(countriesList)
        groupData = intent.getParcelableExtra(IdenediEnums.KEY_GROUP_DATA) as Member?
        val allowedCountriesDAO = groupData?.GroupSettings?.allowedCountriesDAO
        var masterCountriesList = ca.getCountryCodesList()
        var set = allowedCountriesDAO?.set
        // For each stored code the master list is scanned for a case-insensitive match on
        // countryShortName. Only the first match is added, then the scan stops. Codes with no
        // match are skipped, and a code stored twice adds its country twice.
        if(set!=null && set!!.size > 0){
            for(i in 0..set!!.size-1){
                for(item in masterCountriesList){
                    var countryItem = item as Country
                    if(set!![i].equals(countryItem.countryShortName,true)) {
                        allowedCountriesAdapter?.addItem(item)
                        handleEmptyViews()
                        break
                    }
                }

             }
        }
        // The intent key is a literal string here, unlike the group extra.
        isGroupJoinByInvitationOnly = intent.getBooleanExtra("isGroupJoinByInvitationOnly", false)
        findViewById<AppCompatTextView>(R.id.tvToolbarTitle)?.text =
            ca?.getResourceString(R.string.bottom_sheet_btn_allowed_countries)
        findViewById<ImageButton>(R.id.ibToolbarBack)?.setVisible(true)
        findViewById<ImageButton>(R.id.ibToolbarBack)?.setOnClickListener {
            onBackPressed()
        }
        handleEmptyViews()
    }

     fun initializeAdapter(){

        findViewById<RecyclerView>(R.id.rvallowedcountries)!!.layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvallowedcountries)!!.adapter = allowedCountriesAdapter

         // The ItemTouchHelper drives both the swipe-to-delete behaviour and the strip drawing
         // defined in simpleItemTouchCallback.
         var itemTouchHelper = ItemTouchHelper(simpleItemTouchCallback)
         itemTouchHelper.attachToRecyclerView(findViewById<RecyclerView>(R.id.rvallowedcountries))

    }

    private fun initalizeSwipeCallBack() {
       // deleteIcon is dereferenced with !! just below, so a null drawable fails here rather than
       // during drawing.
       deleteIcon =
           ca.getResourceDrawable(R.drawable.esp_lib_drawable_ic_dustbin);
        intrinsicWidth =
            deleteIcon!!.intrinsicWidth
        intrinsicHeight =
            deleteIcon!!.intrinsicHeight
        background = ColorDrawable()
        backgroundColor = Color.parseColor("#f44336")
        clearPaint = Paint()
        clearPaint!!.xfermode =
            PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    /**
     * Drag directions are 0 and the swipe direction is LEFT, so rows can only be swiped left and
     * never reordered.
     */
    var simpleItemTouchCallback: ItemTouchHelper.SimpleCallback =
        object : ItemTouchHelper.SimpleCallback(
            0, ItemTouchHelper.LEFT
        ) {
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                return false
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, swipeDir: Int) {
                // The swiped row is removed from the shared list, so the country is dropped from
                // the next save.
                val position: Int = viewHolder.getAdapterPosition()
                allowedCountriesAdapter?.removeAt(position)
                handleEmptyViews()
            }

            override fun onChildDraw(
                c: Canvas,
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                dX: Float,
                dY: Float,
                actionState: Int,
                isCurrentlyActive: Boolean
            ) {
                val itemView: View = viewHolder.itemView
                val itemHeight: Int = itemView.getBottom() - itemView.getTop()
                // A swipe that was released and settled back has dX 0 and is no longer active. In
                // that case the strip area is cleared instead of painted red.
                val isCanceled: Boolean = dX == 0f && !isCurrentlyActive
                if (isCanceled) {
                    clearCanvas(
                        c,
                        itemView.getRight() + dX,
                        itemView.getTop()
                            .toFloat(),
                        itemView.getRight().toFloat(),
                        itemView.getBottom().toFloat()
                    )
                    super.onChildDraw(
                        c,
                        recyclerView,
                        viewHolder,
                        dX,
                        dY,
                        actionState,
                        isCurrentlyActive
                    )
                    return
                }
                background?.setColor(backgroundColor)
                // For a left swipe dX is negative, so the red strip runs from right+dX to the
                // right edge. For example, with right 1080 and dX -200, the strip spans 880 to
                // 1080.
                background?.setBounds(
                    itemView.getRight() + dX.toInt(),
                    itemView.getTop(),
                    itemView.getRight(),
                    itemView.getBottom()
                )
                background?.draw(c)
                // The icon is centred vertically, and the same gap is used as its right margin.
                // For example, with itemHeight 120 and intrinsicHeight 48, the margin is 36. Top
                // becomes row top + 36, right becomes row right - 36, and left becomes row right -
                // 84.
                val deleteIconTop: Int = itemView.getTop() + (itemHeight - intrinsicHeight) / 2
                val deleteIconMargin: Int = (itemHeight - intrinsicHeight) / 2
                val deleteIconLeft: Int = itemView.getRight() - deleteIconMargin - intrinsicWidth
                val deleteIconRight: Int = itemView.getRight() - deleteIconMargin
                val deleteIconBottom: Int = deleteIconTop + intrinsicHeight
                deleteIcon?.setBounds(
                    deleteIconLeft,
                    deleteIconTop,
                    deleteIconRight,
                    deleteIconBottom
                )
                deleteIcon?.draw(c)
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
            }
        }

    private fun clearCanvas(c: Canvas?, left: Float, top: Float, right: Float, bottom: Float) {
        // Clear mode erases the pixels in the given rectangle; nothing is drawn if the paint or
        // canvas is null.
        val paint = clearPaint
        if (paint != null && c != null) {
            c.drawRect(left, top, right, bottom, paint)
        }
    }


    private fun handleEmptyViews() {
        // With a null adapter the check yields false, so the list stays visible.
        val isempty = allowedCountriesAdapter?.itemList?.isEmpty() == true
        if (isempty) {
            findViewById<LinearLayout>(R.id.llempty)!!.setVisible(true)
            findViewById<RecyclerView>(R.id.rvallowedcountries)!!.setVisible(false)
        } else {
            findViewById<LinearLayout>(R.id.llempty)!!.setVisible(false)
            findViewById<RecyclerView>(R.id.rvallowedcountries)!!.setVisible(true)
        }
    }

  fun executeAllowedCountriesCall() {

      // The short names are joined with commas and the trailing comma is dropped. For example,
      // [US, CA] gives "US,CA,", which becomes "US,CA". An empty list sends an empty string.
      var value=""
      if(countriesList.size > 0) {
          var builder = StringBuilder()
          for (i in 0..countriesList.size-1) {
              builder.append(countriesList[i].countryShortName).append(",")
          }
          value = builder.toString()
          value = builder.toString().substring(0,builder.toString().length - 1)
          value = value.trim().toString()
      }
        ca.showProgress(this)
     // The request carries the idenedi group setting, the group's membership option (null if
     // groupData is null), the invitation flag and the joined codes.
     apiService.putAllowedCountriesCall(   RemoteConfigManager.getInstance().groupSettings.idenedi,
         groupData?.GroupSettings?.GroupMembershipOption,isGroupJoinByInvitationOnly , value)
         .enqueue(object : Callback<Any> {
             // The saved set is replaced only when a successful response comes back, and it is taken from the
             // list as it is now. The updated group is returned to the caller with RESULT_OK.
             override fun onResponse(call: Call<Any>, response: Response<Any>) {
                 ca.hideProgress()
                 if (!response.isSuccessful) {
                     ca.showAlertMessage(
                         ca.getResourceString(R.string.error),
                         ca.getResourceString(R.string.error_message_something_went_wrong),
                         this@AllowedCountries
                     )
                     return
                 }
                 // The codes are rebuilt from countriesList at response time, in display order.
                 var list=arrayListOf<String>()
                 for (i in 0..countriesList.size-1) {
                   list.add(countriesList[i].countryShortName)
                 }
                 groupData?.GroupSettings?.allowedCountriesDAO?.setSet(list)
           var intent=Intent()
                 intent.putExtra(IdenediEnums.KEY_GROUP_DATA,groupData)
                 setResult(Activity.RESULT_OK,intent)
                 finish()
             }

             // On failure the screen stays open, so the user can retry by pressing back again.
             override fun onFailure(call: Call<Any>, t: Throwable) {
                 ca.hideProgress()
                 ca.showAlertMessage(
                     ca.getResourceString(R.string.error),
                     ca.getResourceString(R.string.error_message_something_went_wrong),
                     this@AllowedCountries
                 )
             }

         })
    }
    /**
     * Back press saves instead of leaving; the activity only finishes from onResponse after a
     * successful save.
     */
    override fun onBackPressedSupport() {
       executeAllowedCountriesCall()
    }
}
