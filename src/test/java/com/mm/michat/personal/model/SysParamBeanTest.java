package com.mm.michat.personal.model;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The sys params the start reads: the backend's answer parses into the bean, a text that is no
 * response envelope gives null, and the bean survives the fragment arguments (a Parcel).
 */
@RunWith(RobolectricTestRunner.class)
public class SysParamBeanTest {

    @Test
    public void parsesTheBackendAnswerAndKeepsItThroughAParcel() throws Exception {
        String answer = new String(Files.readAllBytes(new File(System.getProperty("backend.data"),
                "setting/get_sys_param.php.json").toPath()), StandardCharsets.UTF_8);
        SysParamBean bean = SysParamBean.paseSysPamData(answer);
        assertEquals("金币", bean.config.goldName);
        assertEquals(1, bean.shortvideolist.get(0).in);

        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(bean, 0);
        parcel.setDataPosition(0);
        SysParamBean copy = parcel.readParcelable(SysParamBean.class.getClassLoader());
        assertEquals(bean.nearlist.get(0).key, copy.nearlist.get(0).key);
        assertEquals("18", copy.search_age.min);

        assertNull(SysParamBean.paseSysPamData("{\"errno\":0}"));
        assertNull(SysParamBean.paseSysPamData("not json"));
    }
}
