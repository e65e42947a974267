/*
 * Unit checks, without a server, of the pooled output stream, the segment sink, the keyed LRU
 * cache, ObjectKey, the bitmap view target and the data-binding mapper. Each test builds its piece
 * directly, often setting public fields by hand, and then checks what comes out.
 */
package com.bz.jiachasdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;

import changeorientation.BitmapImageViewTarget;
import changeorientation.Buffer;
import changeorientation.KeyedLruCache;
import changeorientation.ObjectKey;
import changeorientation.OutputStreamSink;
import changeorientation.PooledOutputStream;
import changeorientation.Segment;
import okio.Timeout;

/** Job 12: the stream, cache, key and data-binding pieces do what their code says. */
@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {

    @Test
    public void pooledStreamBuffersSmallWritesPassesLargeOnesAndReturnsItsBuffer() throws Exception {
        ByteArrayOutputStream target = new ByteArrayOutputStream();
        LruArrayPool pool = new LruArrayPool(1024 * 1024);
        PooledOutputStream stream = new PooledOutputStream(target, pool);
        // The buffer is kept so the test can later prove that close hands this same array back to
        // the pool.
        byte[] buffer = stream.buffer;
        stream.write(1);
        stream.write(new byte[]{2, 3});
        // Writes of 1 and 2 bytes stay buffered until flush.
        assertEquals(0, target.size());
        stream.flush();
        assertArrayEquals(new byte[]{1, 2, 3}, target.toByteArray());
        // An array longer than the buffer goes straight to the target without a flush, giving 3 +
        // length + 10 bytes.
        stream.write(new byte[buffer.length + 10]);
        assertEquals(3 + buffer.length + 10, target.size());
        stream.write(4);
        // The byte 4 was buffered. Close writes it out and returns the buffer to the pool, which
        // serves it to the next 64 KB request.
        stream.close();
        assertEquals(4 + buffer.length + 10, target.size());
        assertSame(buffer, pool.get(64 * 1024, byte[].class));
    }

    @Test
    public void sinkWritesAcrossSegmentsAndRefusesMoreThanTheBufferHolds() {
        // Two hand-built segments hold "ab" and "c"; size 3 must match their bytes.
        Segment first = new Segment();
        first.data[0] = 'a';
        first.data[1] = 'b';
        first.limit = 2;
        Segment second = new Segment();
        second.data[0] = 'c';
        second.limit = 1;
        first.next = second;
        Buffer source = new Buffer();
        source.head = first;
        source.size = 3;
        ByteArrayOutputStream target = new ByteArrayOutputStream();
        OutputStreamSink sink = new OutputStreamSink(target, Timeout.NONE);
        // Writing all 3 bytes drains both segments, leaving size 0 and no head.
        sink.write(source, 3);
        assertEquals("abc", target.toString());
        assertEquals(0, source.size);
        assertNull(source.head);
        try {
            // Asking for more than the buffer holds throws ArrayIndexOutOfBoundsException naming
            // byteCount=1.
            sink.write(source, 1);
            fail();
        } catch (ArrayIndexOutOfBoundsException expected) {
            assertTrue(expected.getMessage().contains("byteCount=1"));
        }
    }

    @Test
    public void cacheEvictsTheLeastRecentKeyAndReusesItsObject() {
        // Capacity is 2. Keys match only when all three parts match, so ("a", 2, 1) misses. The
        // get of a makes it the most recent, so adding c evicts b.
        KeyedLruCache<String, String> cache = new KeyedLruCache<>(2);
        KeyedLruCache.Key<String> a = KeyedLruCache.Key.create("a", 1, 1);
        cache.cache.put(a, "A");
        cache.cache.put(KeyedLruCache.Key.create("b", 1, 1), "B");
        assertEquals("A", cache.cache.get(KeyedLruCache.Key.create("a", 1, 1)));
        assertNull(cache.cache.get(KeyedLruCache.Key.create("a", 2, 1)));
        cache.cache.put(KeyedLruCache.Key.create("c", 1, 1), "C");
        assertNull(cache.cache.get(KeyedLruCache.Key.create("b", 1, 1)));
        assertEquals("A", cache.cache.get(KeyedLruCache.Key.create("a", 1, 1)));
    }

    @Test
    public void equalObjectsGiveEqualKeysAndDiskKeys() throws Exception {
        MessageDigest one = MessageDigest.getInstance("SHA-256");
        MessageDigest two = MessageDigest.getInstance("SHA-256");
        // An equal string built separately gives the same digest and equal keys, so keys follow
        // the value, not the instance.
        new ObjectKey("url").updateDiskCacheKey(one);
        new ObjectKey(new StringBuilder("url").toString()).updateDiskCacheKey(two);
        assertArrayEquals(one.digest(), two.digest());
        assertEquals(new ObjectKey("url"), new ObjectKey("url"));
        assertTrue(!new ObjectKey("url").equals(new ObjectKey("other")));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void bitmapTargetShowsTheLoadedBitmap() {
        android.widget.ImageView view = new android.widget.ImageView(org.robolectric.RuntimeEnvironment.getApplication());
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
        // With a null transition, the view gets a BitmapDrawable around this exact bitmap.
        new BitmapImageViewTarget(view).onResourceReady(bitmap, null);
        assertSame(bitmap, ((android.graphics.drawable.BitmapDrawable) view.getDrawable()).getBitmap());
    }

    @Test
    public void mapperKnowsItsDependencyAndTheAllIdOnly() {
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        // The mapper lists one dependency and knows only BR id 0, as _all. It maps neither the
        // layout tag nor null, and builds no binder for layout 1 with no views.
        assertEquals(com.android.databinding.library.baseAdapters.DataBinderMapperImpl.class, mapper.collectDependencies().get(0).getClass());
        assertEquals("_all", mapper.convertBrIdToString(0));
        assertNull(mapper.convertBrIdToString(1));
        assertEquals(0, mapper.getLayoutId("layout/activity_main_0"));
        assertEquals(0, mapper.getLayoutId(null));
        assertNull(mapper.getDataBinder(null, new android.view.View[0], 1));
    }
}
