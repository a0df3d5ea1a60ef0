package com.milavia.app.gujarativoicetyping.e;

import com.milavia.app.gujarativoicetyping.d.AppResponse;

import d.c0;

import h.q.d_2;
import h.q.l;

/**
 * getAdForPackage yields an AppResponse, whose results are a list of AppInfo entries.
 */
public interface ApiService {

    @l("GetAdForPackage.php")
    @d_2
    h.b_2<AppResponse> getAdForPackage(@h.q.b_2("packagename") String packageName);


    @l("GetAppSettings.php")
    @d_2
    h.b_2<c0> getAppSettings(@h.q.b_2("pkg") String pkg);

}
