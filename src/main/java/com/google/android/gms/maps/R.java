package com.google.android.gms.maps;

public final class R {
	private R() {
	}

	public static final class attr {
		private attr() {
		}

		public static final int ambientEnabled = 0x7f03003b;
		public static final int cameraBearing = 0x7f0300a6;
		public static final int cameraMaxZoomPreference = 0x7f0300a7;
		public static final int cameraMinZoomPreference = 0x7f0300a8;
		public static final int cameraTargetLat = 0x7f0300a9;
		public static final int cameraTargetLng = 0x7f0300aa;
		public static final int cameraTilt = 0x7f0300ab;
		public static final int cameraZoom = 0x7f0300ac;
		public static final int latLngBoundsNorthEastLatitude = 0x7f030297;
		public static final int latLngBoundsNorthEastLongitude = 0x7f030298;
		public static final int latLngBoundsSouthWestLatitude = 0x7f030299;
		public static final int latLngBoundsSouthWestLongitude = 0x7f03029a;
		public static final int liteMode = 0x7f0302fa;
		public static final int mapType = 0x7f0302ff;
		public static final int uiCompass = 0x7f030510;
		public static final int uiMapToolbar = 0x7f030511;
		public static final int uiRotateGestures = 0x7f030512;
		public static final int uiScrollGestures = 0x7f030513;
		public static final int uiScrollGesturesDuringRotateOrZoom = 0x7f030514;
		public static final int uiTiltGestures = 0x7f030515;
		public static final int uiZoomControls = 0x7f030516;
		public static final int uiZoomGestures = 0x7f030517;
		public static final int useViewLifecycle = 0x7f03051e;
		public static final int zOrderOnTop = 0x7f03053e;
	}

	public static final class id {
		private id() {
		}

		public static final int hybrid = 0x7f0800e6;
		public static final int none = 0x7f08015c;
		public static final int normal = 0x7f08015d;
		public static final int satellite = 0x7f08019a;
		public static final int terrain = 0x7f0801f6;
	}

	public static final class styleable {
		public static final int MapAttrs_ambientEnabled = 0;
		public static final int MapAttrs_cameraBearing = 1;
		public static final int MapAttrs_cameraMaxZoomPreference = 2;
		public static final int MapAttrs_cameraMinZoomPreference = 3;
		public static final int MapAttrs_cameraTargetLat = 4;
		public static final int MapAttrs_cameraTargetLng = 5;
		public static final int MapAttrs_cameraTilt = 6;
		public static final int MapAttrs_cameraZoom = 7;
		public static final int MapAttrs_latLngBoundsNorthEastLatitude = 8;
		public static final int MapAttrs_latLngBoundsNorthEastLongitude = 9;
		public static final int MapAttrs_latLngBoundsSouthWestLatitude = 10;
		public static final int MapAttrs_latLngBoundsSouthWestLongitude = 11;
		public static final int MapAttrs_liteMode = 12;
		public static final int MapAttrs_mapType = 13;
		public static final int MapAttrs_uiCompass = 14;
		public static final int MapAttrs_uiMapToolbar = 15;
		public static final int MapAttrs_uiRotateGestures = 16;
		public static final int MapAttrs_uiScrollGestures = 17;
		public static final int MapAttrs_uiScrollGesturesDuringRotateOrZoom = 18;
		public static final int MapAttrs_uiTiltGestures = 19;
		public static final int MapAttrs_uiZoomControls = 20;
		public static final int MapAttrs_uiZoomGestures = 21;
		public static final int MapAttrs_useViewLifecycle = 22;
		public static final int MapAttrs_zOrderOnTop = 23;
		public static final int[] MapAttrs = new int[] {
			0x7f03003b, 0x7f0300a6, 0x7f0300a7, 0x7f0300a8,
			0x7f0300a9, 0x7f0300aa, 0x7f0300ab, 0x7f0300ac,
			0x7f030297, 0x7f030298, 0x7f030299, 0x7f03029a,
			0x7f0302fa, 0x7f0302ff, 0x7f030510, 0x7f030511,
			0x7f030512, 0x7f030513, 0x7f030514, 0x7f030515,
			0x7f030516, 0x7f030517, 0x7f03051e, 0x7f03053e
		};
		private styleable() {
		}

	}
}
