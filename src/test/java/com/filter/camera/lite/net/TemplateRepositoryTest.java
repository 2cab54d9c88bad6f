package com.filter.camera.lite.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import app.content.server.ContentServer;
import app.feed.template.list.FeedPresenter;
import com.filter.camera.lite.store.kotlin.extend.sticker.ResourceInfo;

/** The detail page's templates and favourites, read from and written to the content server. */
@RunWith(RobolectricTestRunner.class)
public class TemplateRepositoryTest {
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = new ContentServer(10)
                .addTemplate("101", "Summer", "travel", "http://p/101.png", "http://f/101.zip")
                .addTemplate("102", "Beach", "travel", "", "")
                .addTemplate("201", "Party", "party", "", "");
        FeedPresenter.setServerUrl(RuntimeEnvironment.getApplication(), server.url());
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void detailListsTheCollectionsTemplatesWithTheFavouriteMarks() throws Exception {
        TemplateRepository.setFavourite("102", true);
        assertEquals(Collections.singleton("102"), server.favorites());

        TemplateRepository.Result result = TemplateRepository.getTemplateDetail(101L);
        assertTrue(result.isSuccess());
        assertEquals(2, result.getData().size());
        ResourceInfo first = result.getData().get(0);
        assertEquals("101", first.getId());
        assertEquals("Summer", first.getName());
        assertEquals("http://f/101.zip", first.getUrl());
        assertEquals(101, first.getGroupId());
        assertEquals(Integer.valueOf(0), first.getFavorite());
        assertEquals(Integer.valueOf(1), result.getData().get(1).getFavorite());

        TemplateRepository.setFavourite("102", false);
        assertTrue(server.favorites().isEmpty());
    }

    @Test
    public void anUnknownCollectionIsNoSuccessAndAServerDownIsAnApiException() throws Exception {
        TemplateRepository.Result unknown = TemplateRepository.getTemplateDetail(999L);
        assertFalse(unknown.isSuccess());
        assertTrue(unknown.getData().isEmpty());

        server.failNext(1);
        try {
            TemplateRepository.getTemplateDetail(101L);
            fail("a 500 answer is an error");
        } catch (ApiException e) {
            assertEquals(500, e.getCode());
        }
    }
}
