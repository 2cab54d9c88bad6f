package org.tinker;

import com.tencent.tinker.lib.service.DefaultTinkerResultService;

/** The service that Tinker tells the result of a patch install (declared in the manifest). */
public class AppTinkerResult extends DefaultTinkerResultService {
}
