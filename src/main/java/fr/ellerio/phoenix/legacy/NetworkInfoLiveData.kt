package fr.ellerio.phoenix.legacy

import androidx.lifecycle.MutableLiveData

/** The app's network connections; Lightning starts disconnected. */
class NetworkInfoLiveData : MutableLiveData<NetworkInfo>(NetworkInfo(lightningConnected = false))
