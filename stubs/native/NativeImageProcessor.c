/* Stand-in for the photo-filter library's libNativeImageProcessor.so: an empty library that
   SplashActivity's System.loadLibrary("NativeImageProcessor") can load. It provides no functions. */
typedef int native_image_processor_stand_in;
