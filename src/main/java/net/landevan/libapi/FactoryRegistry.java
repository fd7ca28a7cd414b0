/*
 * Finds the Toothpick factory for a class of the libapi module and passes any other class on to
 * the libcommon registry. The constructor fills a map from class name to index. findFactory looks
 * the name up, and getFromGroup0 turns the index into a new factory through a switch; getFactory
 * tries this module before its children. The index numbers are the only link between the map and
 * the switch, so a class must carry the same number in both.
 */
package net.landevan.libapi;

import java.util.HashMap;
import java.util.Map;

import toothpick.Factory;
import toothpick.registries.factory.AbstractFactoryRegistry;

import net.landevan.libapi.CCMEngineProvider$$Factory;
import net.landevan.libapi.InMemoryCookieJar$$Factory;
import net.landevan.libapi.api.providers.BackupApiProvider$$Factory;
import net.landevan.libapi.api.providers.CellularApiProvider$$Factory;
import net.landevan.libapi.api.providers.CloudApiProvider$$Factory;
import net.landevan.libapi.api.providers.CloudTagsApiProvider$$Factory;
import net.landevan.libapi.api.providers.ContactApiProvider$$Factory;
import net.landevan.libapi.api.providers.DownloadApiProvider$$Factory;
import net.landevan.libapi.api.providers.FileOperationApiProvider$$Factory;
import net.landevan.libapi.api.providers.LocationApiProvider$$Factory;
import net.landevan.libapi.api.providers.PasswordApiProvider$$Factory;
import net.landevan.libapi.api.providers.PasswordResetApiProvider$$Factory;
import net.landevan.libapi.api.providers.QuotaApiProvider$$Factory;
import net.landevan.libapi.api.providers.SmsApiProvider$$Factory;
import net.landevan.libapi.api.providers.TrashApiProvider$$Factory;
import net.landevan.libapi.backup.RemoteBackupDataSourceImpl$$Factory;
import net.landevan.libapi.di.providers.OkHttpClientProvider$$Factory;
import net.landevan.libapi.di.providers.OkHttpDownloadProvider$$Factory;
import net.landevan.libapi.di.providers.OkHttpUploadProvider$$Factory;
import net.landevan.libapi.interceptors.NetworkInterceptor$$Factory;
import net.landevan.libapi.interceptors.SessionAddingInterceptor$$Factory;
import net.landevan.libapi.interceptors.UserAgentAddingInterceptor$$Factory;
import net.landevan.libapi.json.DeserializationAdapter$$Factory;
import net.landevan.libapi.json.JsonFactoryProvider$$Factory;
import net.landevan.libapi.json.JsonSerializerAdapter$$Factory;
import net.landevan.libapi.json.ObjectMapperProvider$$Factory;
import net.landevan.libapi.quota.DiskUsageStoreImpl$$Factory;
import net.landevan.libapi.quota.QuotaRepositoryImpl$$Factory;
import net.landevan.libapi.responses.RangeCheckerImpl$$Factory;
import net.landevan.libapi.restore.DecryptorImpl$$Factory;
import net.landevan.libapi.restore.DownloaderImpl$$Factory;
import net.landevan.libapi.session.LoginUseCaseImpl$$Factory;
import net.landevan.libapi.session.LoginUseCaseProviderImpl$$Factory;
import net.landevan.libapi.session.SessionModel$$Factory;
import net.landevan.libapi.sources.FileOperationsUseCaseImpl$$Factory;
import net.landevan.libapi.sources.RemoteContactDataSourceImpl$$Factory;
import net.landevan.libapi.sources.RemoteSmsSource$$Factory;
import net.landevan.libapi.upload.EncryptedUploadHelper$$Factory;

public final class FactoryRegistry extends AbstractFactoryRegistry {
	/**
	 * Keys are class names as Class.getName gives them; values are the case numbers of
	 * getFromGroup0.
	 */
	public final Map<String, Integer> factoryIndexByName = new HashMap<String, Integer>();

	public FactoryRegistry() {
		// Asked only after this registry finds nothing, so a class listed here is never resolved
		// by libcommon.
		addChildRegistry(new net.landevan.libcommon.FactoryRegistry());
		// Without this call the map would stay empty, and every lookup would fall through to the
		// child.
		populateFactoryIndex();
	}

	/**
	 * Builds a new factory object on each call rather than reusing one; an index outside 0 to 37
	 * gives null. The unchecked cast relies on the index having come from the map entry of that
	 * same class.
	 */
	private <T> Factory<T> getFromGroup0(int index) {
		// Cases follow the import order, except that EncryptedUploadHelper is 36 and
		// RemoteSmsSource is 37, as in the map.
		switch (index) {
			case 0: return (Factory<T>) new CCMEngineProvider$$Factory();
			case 1: return (Factory<T>) new InMemoryCookieJar$$Factory();
			case 2: return (Factory<T>) new BackupApiProvider$$Factory();
			case 3: return (Factory<T>) new CellularApiProvider$$Factory();
			case 4: return (Factory<T>) new CloudApiProvider$$Factory();
			case 5: return (Factory<T>) new CloudTagsApiProvider$$Factory();
			case 6: return (Factory<T>) new ContactApiProvider$$Factory();
			case 7: return (Factory<T>) new DownloadApiProvider$$Factory();
			case 8: return (Factory<T>) new FileOperationApiProvider$$Factory();
			case 9: return (Factory<T>) new LocationApiProvider$$Factory();
			case 10: return (Factory<T>) new PasswordApiProvider$$Factory();
			case 11: return (Factory<T>) new PasswordResetApiProvider$$Factory();
			case 12: return (Factory<T>) new QuotaApiProvider$$Factory();
			case 13: return (Factory<T>) new SmsApiProvider$$Factory();
			case 14: return (Factory<T>) new TrashApiProvider$$Factory();
			case 15: return (Factory<T>) new RemoteBackupDataSourceImpl$$Factory();
			case 16: return (Factory<T>) new OkHttpClientProvider$$Factory();
			case 17: return (Factory<T>) new OkHttpDownloadProvider$$Factory();
			case 18: return (Factory<T>) new OkHttpUploadProvider$$Factory();
			case 19: return (Factory<T>) new NetworkInterceptor$$Factory();
			case 20: return (Factory<T>) new SessionAddingInterceptor$$Factory();
			case 21: return (Factory<T>) new UserAgentAddingInterceptor$$Factory();
			case 22: return (Factory<T>) new DeserializationAdapter$$Factory();
			case 23: return (Factory<T>) new JsonFactoryProvider$$Factory();
			case 24: return (Factory<T>) new JsonSerializerAdapter$$Factory();
			case 25: return (Factory<T>) new ObjectMapperProvider$$Factory();
			case 26: return (Factory<T>) new DiskUsageStoreImpl$$Factory();
			case 27: return (Factory<T>) new QuotaRepositoryImpl$$Factory();
			case 28: return (Factory<T>) new RangeCheckerImpl$$Factory();
			case 29: return (Factory<T>) new DecryptorImpl$$Factory();
			case 30: return (Factory<T>) new DownloaderImpl$$Factory();
			case 31: return (Factory<T>) new LoginUseCaseImpl$$Factory();
			case 32: return (Factory<T>) new LoginUseCaseProviderImpl$$Factory();
			case 33: return (Factory<T>) new SessionModel$$Factory();
			case 34: return (Factory<T>) new FileOperationsUseCaseImpl$$Factory();
			case 35: return (Factory<T>) new RemoteContactDataSourceImpl$$Factory();
			case 36: return (Factory<T>) new EncryptedUploadHelper$$Factory();
			case 37: return (Factory<T>) new RemoteSmsSource$$Factory();
			// Not reached for any index the map holds, since each of them has a case.
			default: return null;
		}
	}

	/**
	 * A class left out here is unknown to this registry and goes to the children. A number that
	 * does not match its case makes the class resolve to another class's factory.
	 */
	public final void populateFactoryIndex() {
		factoryIndexByName.put("net.landevan.libapi.CCMEngineProvider", 0);
		factoryIndexByName.put("net.landevan.libapi.InMemoryCookieJar", 1);
		factoryIndexByName.put("net.landevan.libapi.api.providers.BackupApiProvider", 2);
		factoryIndexByName.put("net.landevan.libapi.api.providers.CellularApiProvider", 3);
		factoryIndexByName.put("net.landevan.libapi.api.providers.CloudApiProvider", 4);
		factoryIndexByName.put("net.landevan.libapi.api.providers.CloudTagsApiProvider", 5);
		factoryIndexByName.put("net.landevan.libapi.api.providers.ContactApiProvider", 6);
		factoryIndexByName.put("net.landevan.libapi.api.providers.DownloadApiProvider", 7);
		factoryIndexByName.put("net.landevan.libapi.api.providers.FileOperationApiProvider", 8);
		factoryIndexByName.put("net.landevan.libapi.api.providers.LocationApiProvider", 9);
		factoryIndexByName.put("net.landevan.libapi.api.providers.PasswordApiProvider", 10);
		factoryIndexByName.put("net.landevan.libapi.api.providers.PasswordResetApiProvider", 11);
		factoryIndexByName.put("net.landevan.libapi.api.providers.QuotaApiProvider", 12);
		factoryIndexByName.put("net.landevan.libapi.api.providers.SmsApiProvider", 13);
		factoryIndexByName.put("net.landevan.libapi.api.providers.TrashApiProvider", 14);
		factoryIndexByName.put("net.landevan.libapi.backup.RemoteBackupDataSourceImpl", 15);
		factoryIndexByName.put("net.landevan.libapi.di.providers.OkHttpClientProvider", 16);
		factoryIndexByName.put("net.landevan.libapi.di.providers.OkHttpDownloadProvider", 17);
		factoryIndexByName.put("net.landevan.libapi.di.providers.OkHttpUploadProvider", 18);
		factoryIndexByName.put("net.landevan.libapi.interceptors.NetworkInterceptor", 19);
		factoryIndexByName.put("net.landevan.libapi.interceptors.SessionAddingInterceptor", 20);
		factoryIndexByName.put("net.landevan.libapi.interceptors.UserAgentAddingInterceptor", 21);
		factoryIndexByName.put("net.landevan.libapi.json.DeserializationAdapter", 22);
		factoryIndexByName.put("net.landevan.libapi.json.JsonFactoryProvider", 23);
		factoryIndexByName.put("net.landevan.libapi.json.JsonSerializerAdapter", 24);
		factoryIndexByName.put("net.landevan.libapi.json.ObjectMapperProvider", 25);
		factoryIndexByName.put("net.landevan.libapi.quota.DiskUsageStoreImpl", 26);
		factoryIndexByName.put("net.landevan.libapi.quota.QuotaRepositoryImpl", 27);
		factoryIndexByName.put("net.landevan.libapi.responses.RangeCheckerImpl", 28);
		factoryIndexByName.put("net.landevan.libapi.restore.DecryptorImpl", 29);
		factoryIndexByName.put("net.landevan.libapi.restore.DownloaderImpl", 30);
		factoryIndexByName.put("net.landevan.libapi.session.LoginUseCaseImpl", 31);
		factoryIndexByName.put("net.landevan.libapi.session.LoginUseCaseProviderImpl", 32);
		factoryIndexByName.put("net.landevan.libapi.session.SessionModel", 33);
		factoryIndexByName.put("net.landevan.libapi.sources.FileOperationsUseCaseImpl", 34);
		factoryIndexByName.put("net.landevan.libapi.sources.RemoteContactDataSourceImpl", 35);
		factoryIndexByName.put("net.landevan.libapi.upload.EncryptedUploadHelper", 36);
		// Running this again only rewrites the same entries, as put replaces the value of an
		// existing key.
		factoryIndexByName.put("net.landevan.libapi.sources.RemoteSmsSource", 37);
	}

	/**
	 * Searches this module's own map first and only then the child registries.
	 */
	@Override
	public <T> Factory<T> getFactory(Class<T> modelClass) {
		// Null here only means this module lists no factory for the class.
		Factory<T> factory = findFactory(modelClass);
		if(factory == null) {
			// The children are consulted only for classes not listed here, and their answer is
			// returned unchanged.
			return getFactoryInChildrenRegistries(modelClass);
		}
		return factory;
	}

	/**
	 * Lookup is by exact name, so a subclass of a listed class gets null here.
	 */
	public final <T> Factory<T> findFactory(Class<T> modelClass) {
		// Looked up by getName, so a nested class is matched by its binary name with $; an
		// unlisted class returns null before the switch.
		Integer index = factoryIndexByName.get(modelClass.getName());
		if(index == null) {
			return null;
		}
		// index / 200 picks a group of 200 indices. With 38 entries every index lands in group 0
		// (e.g. 37 / 200 = 0); an index of 200 or more would need a case 1.
		switch(index / 200) {
			case 0: return getFromGroup0(index);
			// A group with no method gives null, exactly as if the class were not listed.
			default: return null;
		}
	}
}
