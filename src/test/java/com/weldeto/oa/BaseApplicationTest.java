package com.weldeto.oa;

import static org.junit.Assert.assertSame;

import com.weldeto.oa.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @Test
    public void theApplicationStartsWithItsLibraries() {
        assertSame(RuntimeEnvironment.getApplication(), BaseApplication.getContext());
    }
}
