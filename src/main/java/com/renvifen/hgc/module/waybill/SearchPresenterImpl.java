/*
 * Backs a place-search screen that returns a chosen point to its view. The constructor registers
 * with EventBus and binds itself to the view; detachView unregisters. execute reverse-geocodes the
 * centre point into currentCity and shows the saved history. Typed text becomes an asynchronous
 * Inputtips request whose reply arrives in onGetInputtips. A clicked tip, history entry or
 * my-location button is turned into a WaybillSearchPointInfo and passed to view.returnSearchPoint.
 * searchResults holds the filtered history list on screen, and onCacheItemClick indexes into it.
 */
package com.renvifen.hgc.module.waybill;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.renvifen.hgc.holders.EventBus;
import com.renvifen.hgc.model.WaybillSearchPointInfo;
import com.renvifen.hgc.search.SearchHistoryStore;
import com.renvifen.hgc.utils.AppUtils;
import com.renvifen.hgc.utils.LogUtils;
import com.selverio.db.MapSearch;

import java.util.ArrayList;
import java.util.List;

public class SearchPresenterImpl implements Inputtips.InputtipsListener,MapSearchContract.SearchPresenter {
    public static final String TAG = SearchPresenterImpl.class.getSimpleName();

    private MapSearchContract.SearchView view;
    private SearchHistoryStore history;
    private Context context;
    private LatLonPoint centerPoint;
    private GeocodeSearch geocodeSearch;
    private String fallbackCity;
    /**
     * Starts empty and is filled only by the asynchronous reply in loadCurrentCity; until then
     * onSearchTextChanged uses fallbackCity.
     */
    private String currentCity = "";
    /**
     * onGetInputtips drops any reply while this is empty, so tips that arrive after
     * onEmptyTextCleared do not replace the history list.
     */
    private String lastQueryText = "";

    public SearchPresenterImpl(MapSearchContract.SearchView view, Context context,LatLonPoint centerPoint,String city,SearchHistoryStore history){
        EventBus.getInstance().register(this);
        this.view = view;
        this.context = context;
        this.fallbackCity = city;
        this.centerPoint = centerPoint;
        this.history = history;
        this.view.setPresenter(this);
    }

    /**
     * Every point built here has myLoc false, so the receiver uses these coordinates rather than
     * the device location.
     */
    private void sendPointInfo(double lat,double lng,String name,String address){
        WaybillSearchPointInfo info = new WaybillSearchPointInfo();
        info.setMyLoc(false);
        info.setLat(lat);
        info.setLng(lng);
        info.setName(name);
        info.setAddress(address);
        view.returnSearchPoint(info);
    }

    /**
     * Holds the same list passed to view.showCache, so a click position from that list indexes the
     * right entry.
     */
    private List<MapSearch> searchResults = new ArrayList<>();

    /**
     * A failed or empty reply leaves currentCity as it was; a reply with an empty city sets it to
     * "".
     */
    private void loadCurrentCity(LatLonPoint point){
        geocodeSearch = new GeocodeSearch(context);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                if(rCode == AMapException.CODE_AMAP_SUCCESS && regeocodeResult != null){
                    RegeocodeAddress address = regeocodeResult.getRegeocodeAddress();
                    if(address != null){
                        String city = address.getCity();
                        currentCity = TextUtils.isEmpty(city) ? "" : city;
                        LogUtils.log(TAG,"getCurrentMapCenterInfo "+ currentCity);
                    }
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
        // Asks for the address within 100 metres of the point, in AMap coordinates.
        RegeocodeQuery query = new RegeocodeQuery(point,100,GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
    }

    /**
     * index must be a valid position in searchResults, or get throws. Input-tip entries are saved
     * again as a fresh copy with the same fields; other entries go to saveKeyword. The stored
     * entry is returned unchanged.
     */
    private MapSearch selectItem(int index){
        MapSearch search = searchResults.get(index);
        if(search.getIs_input_tip()){
            MapSearch search1 = new MapSearch();
            search1.setName(search.getName());
            search1.setAddress(search.getAddress());
            search1.setLat(search.getLat());
            search1.setLng(search.getLng());
            search1.setIs_input_tip(true);
            history.save(search1);
        } else {
            saveKeyword(search.getName());
        }
        return search;
    }

    /**
     * The address is district followed by address, so district "D" and address "12 Road" give "D12
     * Road". A tip with no point throws in getPoint, and the catch then skips the save.
     */
    private void saveTip(Tip tip){
        try {
            String name = TextUtils.isEmpty(tip.getName()) ? "" : tip.getName();
            String address = (TextUtils.isEmpty(tip.getDistrict()) ? "" : tip.getDistrict())
                    + (TextUtils.isEmpty(tip.getAddress()) ? "" : tip.getAddress());
            double lat = tip.getPoint().getLatitude();
            double lng =  tip.getPoint().getLongitude();

            MapSearch search = new MapSearch();
            search.setName(name);
            search.setAddress(address);
            search.setLat(lat);
            search.setLng(lng);
            search.setIs_input_tip(true);
            history.save(search);

        } catch (Exception e){

        }
    }

    private void saveKeyword(String keyword){
        history.remove(keyword);
    }

    private void checkView(){
        if(!view.isViewAdded()){
        }
    }

    private void sendMyLocation(){
        WaybillSearchPointInfo info = new WaybillSearchPointInfo();
        info.setMyLoc(true);
        view.returnSearchPoint(info);
    }

    /**
     * Does nothing until the view is added; the city lookup runs only when a centre point was
     * given.
     */
    @Override
    public void execute() {
        if(view.isViewAdded()){
            if(centerPoint != null)
            loadCurrentCity(centerPoint);
            checkView();
            onEmptyTextCleared();
        }
    }

    /**
     * The entry is saved through selectItem before the network check, so it is recorded even when
     * offline. Only input-tip entries produce a point for the view.
     */
    @Override
    public void onCacheItemClick(int position) {
        MapSearch search = selectItem(position);
        if(!isNetworkAvailable()){
            view.showLoading();
        } else {
            try {
                if(search.getIs_input_tip()){
                    sendPointInfo(search.getLat(),search.getLng(),search.getName(),search.getAddress());
                }
            } catch (Exception e){

            }
        }
    }

    /**
     * Tips without a point, name or address are dropped before anything is saved. The address
     * shown uses the same district-plus-address rule as saveTip.
     */
    @Override
    public void onTipClick(Tip tip) {
        if(view.isViewAdded()){
            if(!isNetworkAvailable()){
                view.showLoading();
            } else {
                if(tip == null || tip.getPoint() == null || TextUtils.isEmpty(tip.getName()) || TextUtils.isEmpty(tip.getAddress())) return;
                LatLonPoint point = tip.getPoint();
                saveTip(tip);
                String address = (TextUtils.isEmpty(tip.getDistrict()) ? "" : tip.getDistrict())
                        + (TextUtils.isEmpty(tip.getAddress()) ? "" : tip.getAddress());
                sendPointInfo(point.getLatitude(),point.getLongitude(),tip.getName(),address);
            }
        }

    }

    @Override
    public void onSearchTextChanged(String text) {
        // Recorded before the view check, so onGetInputtips can still tell whether the box is
        // empty.
        lastQueryText = text;
        if(!view.isViewAdded()) return;
        if(TextUtils.isEmpty(text)){
        } else  {
            if(!isNetworkAvailable()){
                view.showEmptyError();
            } else {
                if(TextUtils.isEmpty(currentCity)){
                }
                // Prefers the geocoded city, then the constructor's city, else "".
                String cityLimit = !TextUtils.isEmpty(currentCity) ? currentCity : !TextUtils.isEmpty(fallbackCity) ? fallbackCity : "";
                InputtipsQuery query = new InputtipsQuery(text,cityLimit);
                // With the city limit off, the city only biases the results and tips from other
                // cities can still come back.
                query.setCityLimit(false);
                if(centerPoint != null)
                    query.setLocation(centerPoint);
                Inputtips inputTips = new Inputtips(context,query);
                inputTips.setInputtipsListener(this);
                inputTips.requestInputtipsAsyn();
            }
        }
    }

    /**
     * Only a success code updates the list; any other code leaves the tips already shown. Tips
     * missing a name, address or point are left out.
     */
    @Override
    public void onGetInputtips(List<Tip> tips, int rCode) {
        if(view.isViewAdded() && !TextUtils.isEmpty(lastQueryText)) {
            if(rCode == AMapException.CODE_AMAP_SUCCESS){
                List<Tip> items = new ArrayList<>();
                items.clear();
                for (Tip tip : tips){
                    if(TextUtils.isEmpty(tip.getName()) || TextUtils.isEmpty(tip.getAddress()) || tip.getPoint() == null){
                        continue;
                    } else {
                        items.add(tip);
                    }
                }
                view.showTips(items);
            }
        }
    }

    @Override
    public void detachView() {
        EventBus.getInstance().unregister(this);
    }

    /**
     * Unlike onSearchTextChanged, this skips the view and network checks and uses no city. The
     * reply still goes through onGetInputtips.
     */
    @Override
    public void searchAddress(String content) {
        lastQueryText = content;
        InputtipsQuery query = new InputtipsQuery(content , "");
        query.setCityLimit(false);
        if(centerPoint != null)
            query.setLocation(centerPoint);
        Inputtips inputTips = new Inputtips(context, query);
        inputTips.setInputtipsListener(this);
        inputTips.requestInputtipsAsyn();
    }

    @Override
    public void clearHistory() {
        if(view.isViewAdded()){
            history.clear();
            // Clears the tip list with showTips; the history list shown through showCache is not
            // refreshed here.
            view.showTips(new ArrayList<>());
        }
    }

    @Override
    public void onMyPointClick() {
        if(view.isViewAdded()){
            if(!isNetworkAvailable()){
                view.showLoading();
            } else {
                // The point carries only myLoc true, and its receiver supplies the coordinates.
                sendMyLocation();
            }
        }
    }

    @Override
    public void onEmptyTextCleared() {
        // Reset first so any tip reply still in flight is ignored.
        lastQueryText = "";
        List<MapSearch> searches = history.getHistory();
        if(searches != null && !searches.isEmpty()) {
            List<MapSearch> results = new ArrayList<>();
            results.clear();
            searchResults.clear();
            for (MapSearch search : searches){
                // Only input-tip entries with both a name and an address are kept; the rest stay
                // in the store but are not shown.
                if(TextUtils.isEmpty(search.getName()) || TextUtils.isEmpty(search.getAddress()) || !search.getIs_input_tip()) continue;
                searchResults.add(search);
            }
            view.showCache(searchResults);
        } else {
            view.showCache(new ArrayList<>());
        }
    }

    public boolean isNetworkAvailable() {
        return AppUtils.isNetworkAvailable(context);
    }
}
