/*
 * Turns a page number into a backup-directory browse request for the session user, and tests
 * whether a returned page is empty.
 */
package net.landevan.libapi.sources

import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import java.io.File
import javax.inject.Inject
import net.landevan.libapi.api.BackupApi
import net.landevan.libapi.backup.litemodel.browse.BrowseDirectoryResponse
import net.landevan.libapi.session.ISessionModel

class RemoteDirectoryBrowserImpl
@Inject constructor(
  private val backupApi: BackupApi,
  private val session: ISessionModel
) : RemoteDirectoryBrowser {

  private class PageFetcher(
    private val browser: RemoteDirectoryBrowserImpl,
    private val directory: String
  ) : Function<Int, Observable<BrowseDirectoryResponse>> {

    override fun apply(page: Int): Observable<BrowseDirectoryResponse> {
      // The check is case-sensitive, and a path not already under the username gets the username
      // prepended with the platform separator.
      val path = if (!directory.startsWith(browser.session.username) /* ignoreCase = false */)
        "${browser.session.username}${File.separator}$directory"
      else directory
      // Page 2 gives offset 2000, which requests entries 2000 to 2999.
      val offset = page * PAGE_SIZE

      return browser.backupApi.browseBackupDirectory(path, offset, PAGE_SIZE)
          .toObservable()
    }
  }

  private class EmptyResponsePredicate : Predicate<BrowseDirectoryResponse> {
    /**
     * True when the page has no entries.
     */
    override fun test(t: BrowseDirectoryResponse) = t.isEmpty()
  }

  companion object {
    private const val PAGE_SIZE = 1000
  }
}
