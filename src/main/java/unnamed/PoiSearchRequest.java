/*
 * Pairs a POI search query with its search bound so the two are passed around as one mutable
 * value.
 */
package unnamed;

import com.amap.api.services.poisearch.PoiSearch;

public final class PoiSearchRequest {
   public PoiSearch.Query query;
   public PoiSearch.SearchBound searchBound;

   public PoiSearchRequest(PoiSearch.Query query, PoiSearch.SearchBound searchBound) {
      this.query = query;
      this.searchBound = searchBound;
   }
}
