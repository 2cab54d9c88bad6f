/*
 * Pulls ad data out of a third-party ad object and reports each attempt through a ParamsBuilder
 * event. A ThirdPartyAdProvider supplies the object, and a subclass's crawl turns it into a
 * ResolveAdData. safeCrawl is the guarded entry point: any failure is reported and turned into an
 * absent result. A success is reported only when the crawled data has no failure code. The static
 * helpers read declared fields by reflection and step up to a superclass, so subclasses can walk a
 * class hierarchy.
 */
package app.ad.crawl.base;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;
import com.google.common.base.Strings;

import java.lang.reflect.Field;

import app.ads.tracking.mediation.AdReportKit.BaseAd;
import app.ads.util.ResolveAdData;
import app.sdk.ads.provider.ThirdPartyAdProvider;
import app.resources.TimeoutEventBuilder.ParamsBuilder;

import app.link.route.deeplink.StringDecoder;

/**
 * <p>
 * 爬取三方广告的基类。爬取泛型 <code>T</code> 类型的参数，该参数会被传递给爬取函数 {@link AdCrawler#crawl(Object)} 进行爬取。
 * </p>
 * <p>
 * 爬取泛型 <code>T</code> 由 {@link ThirdPartyAdProvider} 提供。
 * </p>
 *
 * @param <T> 三方广告接口爬取出来的类型
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class AdCrawler<T> {

    public static final String TAG = StringDecoder.decode("");

    /**
     * Queried afresh by every safeCrawl call, so each crawl may see a different ad object.
     */
    @NonNull
    public final ThirdPartyAdProvider<T> thirdPartyAdProvider;

    public AdCrawler(@NonNull ThirdPartyAdProvider<T> provider) {
        thirdPartyAdProvider = provider;
    }

    /**
     * 爬取数据。
     *
     * @param ad 爬取的广告对象
     * @return Optional with crawled object
     * @throws CrawlException 爬取过程中出现的异常
     */
    @CheckResult
    @NonNull
    public abstract Optional<ResolveAdData> crawl(@NonNull T ad) throws CrawlException;

    /**
     * 返回第三方库的相关信息，爬取的打点中会带上该信息。
     *
     * @return Optional with {@link ThirdPartyInfo}
     */
    @NonNull
    public Optional<ThirdPartyInfo> thirdPartyLibrary() {
        // With this default, both report events carry a null third-party name.
        return Optional.absent();
    }

    /**
     * @param baseAd 待爬取的广告
     * @return ResolveAdData 对象
     */
    @CheckResult
    @NonNull
    public final Optional<ResolveAdData> safeCrawl(@NonNull BaseAd<?> baseAd) {
        // Steps that come back empty are turned into exceptions, so they reach the same failure
        // report as real errors. Every Throwable is caught, Errors included. Because
        // crawlingSucceed is inside the try, an exception thrown while sending the success report
        // is reported as a failure, and absent is returned even though crawl produced data.
        try {
            Optional<T> item = thirdPartyAdProvider.get();
            if (!item.isPresent()) {
                throw new Exception(StringDecoder.decode(""));
            }

            Optional<ResolveAdData> crawled = crawl(item.get());
            if (!crawled.isPresent()) {
                throw new Exception(StringDecoder.decode(""));
            }

            crawlingSucceed(baseAd, crawled.get());

            return crawled;
        } catch (Throwable e) {
            crawlingFailed(baseAd, e);
        }

        return Optional.absent();
    }

    /**
     * 爬取失败时打点。
     *
     * @param baseAd  爬取的广告
     * @param ex      爬取过程中面临的异常
     */
    private void crawlingFailed(@NonNull BaseAd<?> baseAd, @NonNull Throwable ex) {

        // Optional values are flattened to null. A missing position id or library info is
        // therefore sent as a null field, not dropped.
        String className = baseAd.getClass().getName();
        String classType = baseAd.sourceTypeTag;
        String adPlacementId = baseAd.getPlacementId();
        String platformAdId = baseAd.getAdPositionId().orNull();
        String thirdPartyLibraryVersion = thirdPartyLibrary().transform(ThirdPartyInfo::toString).orNull();

        ParamsBuilder builder = new ParamsBuilder();
        builder.setFooter(StringDecoder.decode(""));
        builder.setTitle(StringDecoder.decode(""));
        builder.setAdPositionId(platformAdId);
        builder.setPlacementId(adPlacementId);
        builder.setSourceTypeTag(classType);
        builder.setName(className);
        builder.setThirdPartyName(thirdPartyLibraryVersion);
        // getMessage may be null, for example for a bare NullPointerException, and is passed on
        // unchanged.
        builder.setErrorMessage(ex.getMessage());
        builder.build().send();
    }

    /**
     * 爬取成功时，若 failureCode 为空则打点。
     *
     * @param baseAd    爬取的广告
     * @param mediaItem 爬取到的数据
     */
    private void crawlingSucceed(@NonNull BaseAd<?> baseAd, @NonNull ResolveAdData mediaItem) {
        // These values are gathered before the failureCode check, even when nothing ends up being
        // sent.
        String className = baseAd.getClass().getName();
        String classType = baseAd.sourceTypeTag;
        String adPlacementId = baseAd.getPlacementId();
        String platformAdId = baseAd.getAdPositionId().orNull();
        String sdkVersion = thirdPartyLibrary().transform(ThirdPartyInfo::toString).orNull();

        // A non-empty failureCode suppresses the report completely. No success or failure event is
        // sent, yet safeCrawl still returns the data.
        if (Strings.isNullOrEmpty(mediaItem.failureCode)) {
            ParamsBuilder builder = new ParamsBuilder();
            builder.setFooter(StringDecoder.decode(""));
            builder.setTitle(StringDecoder.decode(""));
            builder.setAdPositionId(platformAdId);
            builder.setPlacementId(adPlacementId);
            builder.setSourceTypeTag(classType);
            builder.setName(className);
            builder.setThirdPartyName(sdkVersion);
            builder.build().send();
        }
    }

    /**
     * 空的第三方爬虫。
     */
    public static final AdCrawler<?> EMPTY = new AdCrawler<Object>(Optional::absent) {
        // EMPTY's provider always yields absent, so safeCrawl on EMPTY never reaches this method.
        // It always sends a failure report and returns absent.
        @Override
        @NonNull
        public final Optional<ResolveAdData> crawl(@NonNull Object unused) {
            return Optional.absent();
        }
    };

    /**
     * 从一个类里面获得目标类型的字段值。
     *
     * @param targetClass 目标类
     * @param targetObject 目标对象
     * @param fieldName 字段名
     * @param cast 目标类型
     * @param <T> 目标类型
     * @return 目标类型的字段值
     */
    @NonNull
    public static <T> Optional<T> getDeclaredFieldInstance(
            @Nullable Class<?> targetClass,
            @Nullable Object targetObject,
            @NonNull String fieldName,
            @NonNull Class<T> cast) {
        if (targetClass == null) return Optional.absent();

        try {
            // getDeclaredField searches only this exact class, not inherited fields. A field
            // declared in a parent needs a second call with the class from superclassOf.
            Field field = targetClass.getDeclaredField(fieldName);
            field.setAccessible(true);
            // Primitive values come back boxed, so cast must be the wrapper class. An int field
            // read with Integer.class succeeds, but int.class makes cast throw ClassCastException,
            // and the result is absent. A field holding null also gives absent, through
            // fromNullable.
            T particularInstance = cast.cast(field.get(targetObject));
            return Optional.fromNullable(particularInstance);
        } catch (NoSuchFieldException | IllegalAccessException | ClassCastException e) {
            return Optional.absent();
        }
    }

    /**
     * @param clazz 子类类型
     * @param <T>   子类泛型
     * @return 对应的父类类型
     */
    @NonNull
    public static <T> Optional<Class<? super T>> superclassOf(
            @Nullable Class<T> clazz
    ) {
        if (clazz == null) {
            return Optional.absent();
        }

        // getSuperclass returns null for Object, interfaces and primitive types, and that null
        // becomes absent here. Repeated calls starting from any class therefore end in absent.
        Class<? super T> super_ = clazz.getSuperclass();
        return Optional.fromNullable(super_);
    }

    /**
     * Holds the SDK details that thirdPartyLibrary can return. Its toString form is what gets
     * attached to both crawl reports.
     */
    public static class ThirdPartyInfo {

        @Nullable
        public String sdkName;

        /**
         * 三方库的版本号
         */
        @Nullable
        public String sdkVersion;

        /** The SDK's version code, where its version file gives one. */
        @Nullable
        public String versionCode;

        /**
         * Only sdkName and sdkVersion are included. versionCode never reaches the reports.
         */
        @NonNull
        @Override
        public String toString() {
            return MoreObjects.toStringHelper(StringDecoder.decode(""))
                    .add(StringDecoder.decode(""), sdkName)
                    .add(StringDecoder.decode(""), sdkVersion)
                    .toString();
        }

        public void setSdkName(@Nullable String sdkName) {
            this.sdkName = sdkName;
        }

        public void setSdkVersion(@Nullable String sdkVersion) {
            this.sdkVersion = sdkVersion;
        }

        public void setVersionCode(@Nullable String versionCode) {
            this.versionCode = versionCode;
        }
    }
}
